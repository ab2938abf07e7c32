/*
 * Checks LocaleTranslator on Chinese text: type 3 puts each character's pinyin before it, and type
 * 2 depends on the language that was set.
 */
package com.quadavio.sop.widgets;

import static org.junit.Assert.assertEquals;

import com.quadavio.sop.util.LocaleTranslator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleTranslatorTest {

    @Test
    public void pinyinTypeSpellsEachChineseCharacterBeforeItAndKeepsOtherText() {
        LocaleTranslator translator = LocaleTranslator.getInstance();
        assertEquals("zhong 中 wen 文 ABC", translator.translate("中文ABC", 3));
        assertEquals("中文", translator.translate("中文", 1));
        // setLanguage changes the shared instance, so the language stays set for later calls.
        translator.setLanguage(Locale.JAPANESE);
        assertEquals("中文", translator.translate("中文", 2));
        translator.setLanguage(Locale.CHINESE);
        assertEquals("zhong 中", translator.translate("中", 2));
    }
}
