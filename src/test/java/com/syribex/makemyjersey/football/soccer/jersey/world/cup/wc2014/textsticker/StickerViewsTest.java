/*
 * Exercises the name, number and one-line text stickers and the image stickers in
 * JerseyMakerActivity and SaveActivity. Touches are sent as real events to the window's decor
 * view, and tool icons are clicked. What a sticker shows is read by drawing it onto a Robolectric
 * canvas and inspecting the text history, so words, font and colour are checked in what gets
 * drawn. openEditor sets statics before the editor starts, waits until the number sticker exists
 * and then one more frame. Every helper waits 100 ms after acting.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.textsticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.AppDriver;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.JerseyMakerActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.activity.SaveActivity;
import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

/** Name and number, one-line text and stickers, through the screens; the touch rules. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewsTest {
	private JerseyMakerActivity editor;
	private BubbleTextView name;
	private BubbleNumber number;

	@Before
	public void openEditor() throws Exception {
		// The editor reads these statics when it builds the name sticker, so they must be set
		// before it opens.
		JerseyMakerActivity.name = "John Doe";
		JerseyMakerActivity.flagCurveOrPlainText = true;
		editor = AppDriver.openEditor();
		AppDriver.waitFor(() -> count(editor, R.id.rl_Sticker_view_number) > 0);
		AppDriver.later(100); // they are laid out on the next frame
		// The newest child of each layer is the sticker under test.
		name = (BubbleTextView) last(editor, R.id.rl_Sticker_view_name);
		number = (BubbleNumber) last(editor, R.id.rl_Sticker_view_number);
	}

	@Test
	public void editorShowsNameAndNumberAndTypingChangesThem() {
		assertEquals("John Doe", name.getmStr());
		assertTrue(name.curve);
		assertEquals(JerseyMakerActivity.number, text(number).text);

		tap(editor, nameAt());
		EditText etName = (EditText) editor.findViewById(R.id.etName);
		assertEquals("John Doe", etName.getText().toString());
		// Setting the field's text is enough to change the sticker; no confirm step is needed.
		etName.setText("Messi");
		assertEquals("Messi", name.getmStr());

		tap(editor, at(number, number.box.centerX(), number.box.centerY()));
		EditText etNumber = (EditText) editor.findViewById(R.id.etNumber);
		etNumber.setText("7");
		assertEquals("7", text(number).text);
	}

	@Test
	public void fontColourAndCurveChangeHowTheNameIsDrawn() {
		tap(editor, nameAt());
		click(editor, R.id.imvIconCurveName); // first press keeps the arc
		// While curved, the name leaves nothing in the canvas text history. After the second press
		// it is drawn straight, as exactly one text.
		assertEquals(0, drawn(name).getTextHistoryCount());
		click(editor, R.id.imvIconCurveName);
		assertEquals("John Doe", text(name).text);

		click(editor, R.id.imvIconTextFontName);
		pick(editor, R.id.lvFontName, 3);
		assertSame(Utility.fonts[3], text(name).paint.getTypeface());

		click(editor, R.id.imvIconColorName);
		View picker = editor.findViewById(R.id.picker);
		// A single ACTION_DOWN at 1.5/8 of the picker's width and y 1 lands in the band that gives
		// green.
		picker.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, picker.getWidth() * 1.5f / 8, 1));
		assertEquals(Color.GREEN, text(name).paint.getColor());

		tap(editor, at(number, number.box.centerX(), number.box.centerY()));
		click(editor, R.id.imvIconColorPicker);
		ok();
		// The colour dialog's OK goes only to the selected sticker: the number turns blue while
		// the name keeps its green.
		assertEquals(Color.BLUE, text(number).paint.getColor());
		assertEquals(Color.GREEN, text(name).paint.getColor());
	}

	@Test
	public void touchRulesOfTextStickers() {
		float[] p = at(number, number.box.centerX(), number.box.centerY());
		float x = text(number).x;
		// x is the drawn text's position before the drag; afterwards it must have moved by 30
		// within half a pixel.
		drag(editor, p, 30, 20); // it moves and it is no tap
		assertEquals(x + 30, text(number).x, 0.5);
		assertEquals(View.GONE, editor.findViewById(R.id.inputLayoutNumber).getVisibility());
		assertTrue(number.inEdit);

		// The tap is 10 px left of the name's box.
		tap(editor, at(name, name.box.left - 10, name.box.centerY())); // a miss reaches rlMain
		assertFalse(number.inEdit);
	}

	@Test
	public void saveScreenTextIsEditedAndBakedInByApply() {
		SaveActivity save = openSave();
		ViewGroup layer = (ViewGroup) save.findViewById(R.id.rl_Sticker_view);
		Drawable picture = save.findViewById(R.id.rlMain).getBackground();
		click(save, R.id.imvIconText);
		BubbleTextViewOneLine line = (BubbleTextViewOneLine) last(save, R.id.rl_Sticker_view);
		assertEquals("we like it", text(line).text);
		// The text tool adds a one-line sticker with the default "we like it" in red.
		assertEquals(Color.RED, text(line).paint.getColor());

		tap(save, at(line, line.box.centerX(), line.box.centerY()));
		EditText et = (EditText) save.findViewById(R.id.etOneLineText);
		assertEquals("we like it", et.getText().toString());
		et.setText("Champions");
		click(save, R.id.imvIconTextFont);
		pick(save, R.id.lvFontName, 2);
		click(save, R.id.imvIconColorPicker);
		ok();
		ShadowCanvas.TextHistoryEvent t = text(line);
		assertEquals("Champions", t.text);
		assertSame(Utility.fonts[2], t.paint.getTypeface());
		assertEquals(Color.BLUE, t.paint.getColor());

		click(save, R.id.imvIconApply);
		// Apply removes every sticker and gives rlMain a new background drawable with them drawn
		// in.
		assertEquals(0, layer.getChildCount());
		assertNotSame(picture, save.findViewById(R.id.rlMain).getBackground());

		picture = save.findViewById(R.id.rlMain).getBackground();
		click(save, R.id.imvIconText);
		click(save, R.id.imvIconCancel);
		assertEquals(0, layer.getChildCount());
		// Cancel removes the sticker it added and keeps the very same background instance.
		assertSame(picture, save.findViewById(R.id.rlMain).getBackground());
	}

	@Test
	public void stickersAreAddedMovedBroughtOnTopDeletedAndApplied() {
		SaveActivity save = openSave();
		ViewGroup layer = (ViewGroup) save.findViewById(R.id.rl_Sticker_view);
		Drawable picture = save.findViewById(R.id.rlMain).getBackground();
		click(save, R.id.imvIconSticker);
		pick(save, R.id.hlvStikerList, 0);
		// Both stickers are added at the layer's centre, with the second on top as child 1.
		pick(save, R.id.hlvStikerList, 1);
		View first = layer.getChildAt(0), second = layer.getChildAt(1);
		// Half the sticker drawable's intrinsic width is the distance unit for the moves and for
		// the corner.
		int half = save.getResources().getDrawable(R.drawable.jersey_sticker_v1_1).getIntrinsicWidth() / 2;
		float[] mid = at(layer, layer.getWidth() / 2f, layer.getHeight() / 2f);

		drag(save, mid, 0, 3 * half); // the top one moves away
		tap(save, mid); // the one below is hit, selected and brought on top
		// The stickers swapped places, so the first is now child 1 and drawn on top.
		assertSame(first, layer.getChildAt(1));

		// Just outside the top-right of a sticker centred at mid; this is where the selected
		// sticker's delete corner is hit.
		float[] corner = {mid[0] + half + 5, mid[1] - half - 5};
		tap(save, new float[] {mid[0] - 3 * half, mid[1]}); // a miss reaches rlMain: editing ends,
		tap(save, corner); // so there is no delete corner
		assertEquals(2, layer.getChildCount());
		tap(save, mid);
		tap(save, corner);
		assertEquals(1, layer.getChildCount());
		// Deleting the selected first sticker leaves only the second one.
		assertSame(second, layer.getChildAt(0));

		click(save, R.id.imvIconApply);
		assertEquals(0, layer.getChildCount());
		assertNotSame(picture, save.findViewById(R.id.rlMain).getBackground());
	}

	private SaveActivity openSave() {
		click(editor, R.id.imvIconSave);
		return AppDriver.next(editor, SaveActivity.class);
	}

	/** A point in the name's box that the number's box does not cover. */
	private float[] nameAt() {
		// 10 px in from the box's top-left corner.
		return at(name, name.box.left + 10, name.box.top + 10);
	}

	/**
	 * Confirms the latest dialog, the colour picker, with its positive button.
	 */
	private static void ok() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.later(100);
	}

	/**
	 * Turns a point local to the view into window coordinates by adding the view's window offset,
	 * because events enter at the decor view.
	 */
	private static float[] at(View v, float x, float y) {
		int[] l = new int[2];
		v.getLocationInWindow(l);
		return new float[] {l[0] + x, l[1] + y};
	}

	private static MotionEvent event(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	private static void touch(Activity a, int action, float[] p) {
		// Dispatching at the decor view lets the whole hierarchy decide which view takes the
		// touch, as a real touch would.
		a.getWindow().getDecorView().dispatchTouchEvent(event(action, p[0], p[1]));
	}

	/**
	 * A down and an up at the same point with no move in between, which the stickers treat as a
	 * tap.
	 */
	private static void tap(Activity a, float[] p) {
		touch(a, MotionEvent.ACTION_DOWN, p);
		touch(a, MotionEvent.ACTION_UP, p);
		AppDriver.later(100);
	}

	/**
	 * A single move jumps straight to the end point before the up.
	 */
	private static void drag(Activity a, float[] p, float dx, float dy) {
		float[] to = {p[0] + dx, p[1] + dy};
		touch(a, MotionEvent.ACTION_DOWN, p);
		touch(a, MotionEvent.ACTION_MOVE, to);
		touch(a, MotionEvent.ACTION_UP, to);
		AppDriver.later(100);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		AppDriver.later(100);
	}

	private static void pick(Activity a, int id, int position) {
		((AdapterView<?>) a.findViewById(id)).performItemClick(null, position, position);
		AppDriver.later(100);
	}

	private static int count(Activity a, int id) {
		return ((ViewGroup) a.findViewById(id)).getChildCount();
	}

	/**
	 * Returns the newest child. For an empty layer the index is -1, and getChildAt then returns
	 * null.
	 */
	private static View last(Activity a, int id) {
		return ((ViewGroup) a.findViewById(id)).getChildAt(count(a, id) - 1);
	}

	/**
	 * A 1x1 bitmap is enough, because the shadow canvas records the draw calls whatever the size.
	 */
	private static ShadowCanvas drawn(View v) {
		Canvas c = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		v.draw(c);
		return shadowOf(c);
	}

	/** The one text the view draws straight. */
	private static ShadowCanvas.TextHistoryEvent text(View v) {
		ShadowCanvas c = drawn(v);
		// Exactly one drawn text is required, so a curved or split text fails here.
		assertEquals(1, c.getTextHistoryCount());
		return c.getDrawnTextEvent(0);
	}
}
