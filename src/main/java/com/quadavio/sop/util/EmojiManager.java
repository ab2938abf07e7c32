/*
 * Process-wide holder for chat emojis. loadEmojis reads "file.ext,character" lines, keeps those
 * whose drawable exists, and splits them into pages of 23 plus a delete key. buildFaceSpan turns a
 * face name into text drawn as a scaled image.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.quadavio.sop.R;
import com.quadavio.sop.item.ChatEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmojiManager {

    private int pageSize = 23;
    private static EmojiManager instance = null;
    private HashMap<String, String> faceNames = new HashMap<String, String>();
    private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
    public List<List<ChatEmoji>> pages = new ArrayList<List<ChatEmoji>>();
    int emojiSize;

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        if (instance == null)
            instance = new EmojiManager();
        return instance;
    }

    public SpannableString buildFaceSpan(Context context, int faceId, String faceName) {
        // The size is re-read on every call, so the span follows the current resource
        // configuration.
        emojiSize = context.getResources().getDimensionPixelSize(R.dimen.emoji_width_height);

        SpannableString spannableString = null;

        // An empty name yields null instead of a span.
        if (TextUtils.isEmpty(faceName)) {

        }
        else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), faceId);
            bitmap = Bitmap.createScaledBitmap(bitmap, emojiSize, emojiSize, true);
            Log.e("addFace2", bitmap.getWidth() + ":" + bitmap.getHeight());
            ImageSpan imageSpan = new ImageSpan(context,bitmap);
            spannableString = new SpannableString(faceName);
            // The image replaces the whole face-name text.
            spannableString.setSpan(imageSpan, 0, faceName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }

    public void loadEmojis(Context ctx) {
        parseEmojiData(FileUtil.loadEmojiList(ctx), ctx);
    }

    private void parseEmojiData(List<String> emojis, Context context) {
        LogUtil.logObject("解析表情 ParseData");
        if (emojis == null) {
            return;
        }

        try {
            for (String faceStr : emojis) {
                // Each entry needs a comma and a dot in its first field; otherwise the exception
                // ends parsing and no pages are built.
                String[] str = faceStr.split(",");
                String faceName = str[0].substring(0, str[0].lastIndexOf("."));
                // The character is recorded even when no drawable matches it.
                faceNames.put(str[1], faceName);

                int id = context.getResources().getIdentifier(faceName, "drawable", context.getPackageName());

                if (id == 0)
                    continue;

                ChatEmoji emoji = new ChatEmoji();
                emoji.setId(id);
                emoji.setCharacter(str[1]);
                emoji.setFaceName(faceName);
                // Entries and pages are only ever appended, so loading twice duplicates them.
                this.emojis.add(emoji);
            }

            // Integer division runs before 0.1 is added, so the count is size/23 plus one: 50
            // emojis give 3 pages, 0 give one blank page, and 46 give a third page of blanks only.
            int pageCount = (int) Math.ceil(this.emojis.size() / pageSize + 0.1);

            for (int i = 0; i < pageCount; i++) {
                pages.add(buildPage(i));
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private List<ChatEmoji> buildPage(int page) {
        int start = page * pageSize;
        int end = start + pageSize;

        end = end > this.emojis.size() ? this.emojis.size() : end;
        List<ChatEmoji> list = new ArrayList<ChatEmoji>();

        list.addAll(this.emojis.subList(start, end));

        // Blank entries pad a short page to 23, so the delete entry below is added to every page,
        // giving 24 entries each.
        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                ChatEmoji object = new ChatEmoji();
                list.add(object);
            }
        }

        if (list.size() == pageSize) {
            ChatEmoji object = new ChatEmoji();
            object.setId(R.drawable.face_del_icon);
            list.add(object);
        }
        return list;
    }

}
