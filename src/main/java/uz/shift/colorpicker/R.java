package uz.shift.colorpicker;

public final class R {
	public static final class attr {
		public static final int orientation = 0x7f0100ed;
		public static final int colors = 0x7f0100ee;
		public static final int selectedColorIndex = 0x7f0100ef;
	}
	public static final class id {
		public static final int horizontal = 0x7f0e003f;
		public static final int vertical = 0x7f0e0040;
	}
	public static final class styleable {
		public static final int[] LineColorPicker = { 0x7f0100ed, 0x7f0100ee,
				0x7f0100ef };
		public static final int LineColorPicker_colors = 1;
		public static final int LineColorPicker_orientation = 0;
		public static final int LineColorPicker_selectedColorIndex = 2;
	}
}
