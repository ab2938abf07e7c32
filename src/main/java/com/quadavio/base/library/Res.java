/*
 * Holds fixed resource identifiers as static int constants, grouped by kind: dimensions, view ids,
 * layouts, drawables and styleable attribute tables. Library code uses them to refer to resources
 * by name. Each value is a literal rather than a lookup, so it has to agree with the identifier
 * the packaged resources actually carry. Java inlines compile-time constants like these into every
 * class that reads them, so a changed value takes effect only once those classes are recompiled.
 */
package com.quadavio.base.library;

/**
 * Has no instance state; every member is a static constant or a nested holder class.
 */
public final class Res {
	
	/**
	 * Values follow the names sorted as text, not by number: dp_0, dp_0d5, dp_1, dp_10 and dp_100
	 * take consecutive values, so dp_10 lies between dp_1 and dp_11, and a new entry cannot be
	 * numbered by guessing from its neighbours.
	 */
	public static final class Dimen {
		public static final int dp_0=0x7f070025;
		public static final int dp_1=0x7f070027;
		public static final int dp_2=0x7f07003a;
		public static final int dp_3=0x7f070043;
		public static final int dp_4=0x7f070049;
		public static final int dp_5=0x7f070051;
		public static final int dp_6=0x7f070057;
		public static final int dp_7=0x7f07005d;
		public static final int dp_8=0x7f070060;
		public static final int dp_9=0x7f070064;
		public static final int dp_10=0x7f070028;
		public static final int dp_11=0x7f07002b;
		public static final int dp_12=0x7f07002d;
		public static final int dp_13=0x7f07002f;
		public static final int dp_14=0x7f070030;
		public static final int dp_15=0x7f070031;
		public static final int dp_16=0x7f070033;
		public static final int dp_17=0x7f070035;
		public static final int dp_18=0x7f070036;
		public static final int dp_19=0x7f070038;
		public static final int dp_20=0x7f07003b;
		public static final int dp_22=0x7f07003c;
		public static final int dp_23=0x7f07003d;
		public static final int dp_24=0x7f07003e;
		public static final int dp_25=0x7f07003f;
		public static final int dp_27=0x7f070040;
		public static final int dp_28=0x7f070041;
		public static final int dp_30=0x7f070044;
		public static final int dp_32=0x7f070045;
		public static final int dp_34=0x7f070046;
		public static final int dp_35=0x7f070047;
		public static final int dp_36=0x7f070048;
		public static final int dp_40=0x7f07004a;
		public static final int dp_42=0x7f07004b;
		public static final int dp_44=0x7f07004c;
		public static final int dp_45=0x7f07004d;
		public static final int dp_46=0x7f07004e;
		public static final int dp_48=0x7f07004f;
		public static final int dp_49=0x7f070050;
		public static final int dp_50=0x7f070052;
		public static final int dp_52=0x7f070053;
		public static final int dp_54=0x7f070054;
		public static final int dp_55=0x7f070055;
		public static final int dp_59=0x7f070056;
		public static final int dp_60=0x7f070058;
		public static final int dp_61=0x7f070059;
		public static final int dp_65=0x7f07005a;
		public static final int dp_67=0x7f07005b;
		public static final int dp_68=0x7f07005c;
		public static final int dp_70=0x7f07005e;
		public static final int dp_71=0x7f07005f;
		public static final int dp_80=0x7f070061;
		public static final int dp_84=0x7f070062;
		public static final int dp_88=0x7f070063;
		public static final int dp_90=0x7f070065;
		public static final int dp_91=0x7f070066;
		public static final int dp_95=0x7f070067;
		public static final int dp_97=0x7f070068;
		public static final int dp_100=0x7f070029;
		public static final int dp_105=0x7f07002a;
		public static final int dp_110=0x7f07002c;
		public static final int dp_120=0x7f07002e;
		public static final int dp_150=0x7f070032;
		public static final int dp_160=0x7f070034;
		public static final int dp_180=0x7f070037;
		public static final int dp_0d5=0x7f070026;
		public static final int dp_1d5=0x7f070039;
		public static final int dp_2d5=0x7f070042;
		/**
		 * The same text ordering holds here: px_15 gets a lower value than px_5.
		 */
		public static final int px_1=0x7f070089;
		public static final int px_5=0x7f07008b;
		public static final int px_15=0x7f07008a;
		/**
		 * sp_8 comes last in value because "8" sorts after "28" as text.
		 */
		public static final int sp_8=0x7f070099;
		public static final int sp_10=0x7f07008f;
		public static final int sp_12=0x7f070090;
		public static final int sp_13=0x7f070091;
		public static final int sp_14=0x7f070092;
		public static final int sp_15=0x7f070093;
		public static final int sp_16=0x7f070094;
		public static final int sp_18=0x7f070095;
		public static final int sp_20=0x7f070096;
		public static final int sp_25=0x7f070097;
		public static final int sp_28=0x7f070098;
		public static final int divider_1px=0x7f070021;
		public static final int divider_2px=0x7f070022;
		public static final int item_96px=0x7f070080;
		public static final int button_80px=0x7f07000a;
		
		/**
		 * corner_2dp and corner_32dp, like the other named entries, take their values from name
		 * order across the whole group, not from where they are declared.
		 */
		public static final int corner_2dp=0x7f07001f;
		public static final int corner_32dp=0x7f070020;
		
		public static final int padding_left=0x7f070087;
		public static final int padding_top=0x7f070088;
		public static final int btn_margin_top=0x7f070009;
		
		/**
		 * The sizes run from small to large in source order, but their values follow alphabetical
		 * order, with font_L lowest and font_XXXL highest.
		 */
		public static final int font_XS=0x7f07006f;
		public static final int font_S=0x7f07006d;
		public static final int font_M=0x7f07006c;
		public static final int font_L=0x7f07006b;
		public static final int font_XL=0x7f07006e;
		public static final int font_XXL=0x7f070070;
		public static final int font_XXXL=0x7f070071;
		
		public static final int tagview_padding = 0x7f07009b;
	}
	
	public static final class Id {
		public static final int textVisiblePassword = 0x7f0b008c;
		public static final int textPassword = 0x7f0b008b;
		public static final int numberPassword = 0x7f0b008a;
		public static final int textWebPassword = 0x7f0b008d;
		
		public static final int inputView = 0x7f0b01d1;
		
		public static final int tv_tag_item_contain = 0x7f0b0572;
		public static final int tv_tag_item_delete = 0x7f0b0573;
		
		/**
		 * DanmaKuWidget inflates Layout.widget_danmaku_value and then looks up this id inside it,
		 * so the two entries belong together.
		 */
		public final static int widget_danmaku_view = 0x7f0b064f;
	}
	
	public static final class Layout {
		public static final int divider = 0x7f030061;
		public static final int textview = 0x7f0301bc;
		public static final int gridpasswordview = 0x7f030075;
		public static final int tagview_item = 0x7f0301b9;
		
		public final static int widget_danmaku_value = 0x7f0301f9;
	}

	public static final class Drawable {
		public static final int btn_selector_blue = 0x7f020033;
		public static final int btn_selector_green = 0x7f020034;
		public static final int btn_selector_red = 0x7f020035;
		public static final int btn_selector_yellow = 0x7f020036;
		public static final int list_selector_white = 0x7f02020a;
		public static final int register_tag = 0x7f02030c;
		
		/**
		 * The seven heart entries carry consecutive values in index order, heart0 through heart6.
		 */
		public static final int heart0 = 0x7f0200c2;
		public static final int heart1 = 0x7f0200c3;
		public static final int heart2 = 0x7f0200c4;
		public static final int heart3 = 0x7f0200c5;
		public static final int heart4 = 0x7f0200c6;
		public static final int heart5 = 0x7f0200c7;
		public static final int heart6 = 0x7f0200c8;
	}
	
	/**
	 * Each int array lists attribute ids, and each int constant after it is a position in that
	 * array, not an id: for gridPasswordView, index 5 (gpvPasswordLength) picks the sixth entry.
	 */
	public static final class Styleable {
		/**
		 * Eight entries match indices 0 to 7 below; adding an attribute means appending it here
		 * and adding the next index.
		 */
		public static final int[] gridPasswordView = { 0x7f01008a, 0x7f01008b,
				0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090,
				0x7f010091 };
		public final static int gridPasswordView_gpvTextColor = 0;
		public final static int gridPasswordView_gpvTextSize = 1;
		public final static int gridPasswordView_gpvLineColor = 2;
		public static final int gridPasswordView_gpvGridColor = 3;
		public static final int gridPasswordView_gpvLineWidth = 4;
		public static final int gridPasswordView_gpvPasswordLength = 5;
		public static final int gridPasswordView_gpvPasswordTransformation = 6;
		public static final int gridPasswordView_gpvPasswordType = 7;
		
		/**
		 * Six entries match indices 0 to 5; TagView_textPaddingBottom at 5 reads the last one.
		 */
		public static final int[] TagView = {0x7f010072, 0x7f010073,
			0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077};
		public final static int TagView_lineMargin = 0;
		public final static int TagView_tagMargin = 1;
		public final static int TagView_textPaddingLeft = 2;
		public final static int TagView_textPaddingRight = 3;
		public final static int TagView_textPaddingTop = 4;
		public final static int TagView_textPaddingBottom = 5;
	}
}
