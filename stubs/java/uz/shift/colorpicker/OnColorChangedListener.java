// A small working replacement for the unserved library interface of the same name: told the
// colour a LineColorPicker selected.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
	void onColorChanged(int color);
}
