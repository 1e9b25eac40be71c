/*
 * Draws a bar chart into a new bitmap and installs it as the background of a panel, one bar per
 * label with one coloured segment per value. Callers run _process_globals so the margin and text
 * size are set, then call Initialize on a _bardata and a _graph. They add colours and points in
 * order and call _drawbarschart last. _ypos maps a value onto the plot, which lies between one
 * margin below the panel top and one margin above its bottom. Colour j paints the j-th value of
 * every bar, so the colour list and each value array must line up by index.
 */
package privevel.info.btion48;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.BA;

// code module: stacked bar charts drawn on a panel
public class charts {
/**
 * Labels and Values grow in step through _addbarpoint, so Values.get(i) holds the segments of the
 * bar labelled Labels.get(i).
 */
public static class _bardata{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.PanelWrapper Target;
public int BarsWidth;
public boolean Stacked;
public java.util.ArrayList<Integer> Colors;
public java.util.ArrayList<String> Labels;
public java.util.ArrayList<float[]> Values;
/**
 * The lists stay null until this runs, so it must come before any add call. Target must then be
 * given a laid-out panel, because drawing sizes the bitmap from it.
 */
public void Initialize() {
IsInitialized = true;
Target = new anywheresoftware.b4a.objects.PanelWrapper();
BarsWidth = 0;
Stacked = false;
Colors = new java.util.ArrayList<Integer>();
Labels = new java.util.ArrayList<String>();
Values = new java.util.ArrayList<float[]>();
}
}
/**
 * The tick loop only ends if YInterval is above zero, and _ypos needs YEnd to differ from YStart.
 */
public static class _graph{
public boolean IsInitialized;
public String Title;
public String XAxis;
public String YAxis;
public float YStart;
public float YEnd;
public float YInterval;
public int AxisColor;
public void Initialize() {
IsInitialized = true;
Title = "";
XAxis = "";
YAxis = "";
YStart = 0f;
YEnd = 0f;
YInterval = 0f;
AxisColor = 0;
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static float _margin = 0f;
public static float _textsize = 0f;
/**
 * Both fields start at zero, so a chart drawn before this runs has no margin and zero-size text.
 */
public static String  _process_globals() throws Exception{
// space left of the Y axis, above the chart and below the X axis
_margin = 0f;
// Scaled by the display density when drawing, so 40 becomes 40 pixels at density 1 and 80 at
// density 2.
_margin = (float) (40);
_textsize = 0f;
_textsize = (float) (12);
return "";
}
public static String  _addbarcolor(BA _ba,_bardata _bd,int _clr) throws Exception{
// The position of the colour in the list decides which value of each bar it paints, so the order
// of these calls matters.
_bd.Colors.add(_clr);
return "";
}
// one bar: its label and one value per colour
public static String  _addbarpoint(BA _ba,_bardata _bd,String _label,float[] _values) throws Exception{
// Adding the label and the values together keeps the two lists the same length and in the same
// order.
_bd.Labels.add(_label);
_bd.Values.add(_values);
return "";
}
// y of a value on the chart
public static float  _ypos(_graph _g,float _top,float _bottom,float _value) throws Exception{
// For example, with YStart 0, YEnd 250, top 40 and bottom 440, a value of 50 maps to 440 -
// 50/250*400 = 360. Larger values move up, because screen y grows downward.
return (float) (_bottom-(_value-_g.YStart)/(double)(_g.YEnd-_g.YStart)*(_bottom-_top));
}
public static String  _drawbarschart(BA _ba,_graph _g,_bardata _bd,int _backcolor) throws Exception{
Bitmap _bmp = null;
Canvas _cvs = null;
Paint _p = null;
float _top = 0f;
float _bottom = 0f;
float _x = 0f;
float _base = 0f;
float _y = 0f;
// Margins, insets and text size are given in density-independent units and multiplied by this
// value to get pixels.
float _scale = _ba.context.getResources().getDisplayMetrics().density;
_bmp = Bitmap.createBitmap(_bd.Target.getWidth(),_bd.Target.getHeight(),Bitmap.Config.ARGB_8888);
_cvs = new Canvas(_bmp);
_cvs.drawColor(_backcolor);
_p = new Paint(Paint.ANTI_ALIAS_FLAG);
_p.setTextSize(_textsize*_scale);
_p.setColor(_g.AxisColor);
_top = _margin*_scale;
// Leaves the same margin below the X axis as above the plot, and that gap holds the bar labels.
_bottom = _bd.Target.getHeight()-_margin*_scale;
_p.setTextAlign(Paint.Align.CENTER);
_cvs.drawText(_g.Title,_bd.Target.getWidth()/2f,_top/2f,_p);
_p.setTextAlign(Paint.Align.LEFT);
// The Y axis title sits at the far left, 4 units above the top of the plot.
_cvs.drawText(_g.YAxis,2*_scale,_top-4*_scale,_p);
_p.setTextAlign(Paint.Align.RIGHT);
_cvs.drawText(_g.XAxis,_bd.Target.getWidth()-2*_scale,_bd.Target.getHeight()-4*_scale,_p);
// axes, and a labelled tick every YInterval
_cvs.drawLine(_margin*_scale,_top,_margin*_scale,_bottom,_p);
// The X axis runs from the Y axis to the full panel width, with no right margin.
_cvs.drawLine(_margin*_scale,_bottom,_bd.Target.getWidth(),_bottom,_p);
// Alignment is still RIGHT from the X axis title, so each tick label ends 6 units left of the
// axis. BA.NumberToString drops ".0" from whole values, so the labels read 0, 50, 100 and so on.
for (float _v = _g.YStart; _v <= _g.YEnd; _v += _g.YInterval) {
_y = _ypos(_g,_top,_bottom,_v);
_cvs.drawLine(_margin*_scale-4*_scale,_y,_margin*_scale,_y,_p);
// Lowering the baseline by a third of the text size sets the digits roughly level with their tick.
_cvs.drawText(BA.NumberToString(_v),_margin*_scale-6*_scale,_y+_textsize*_scale/3,_p);
}
_p.setTextAlign(Paint.Align.CENTER);
for (int _i = 0; _i < _bd.Labels.size(); _i++) {
// BarsWidth is used as pixels with no density scaling, and bar 0 starts on the Y axis.
_x = _margin*_scale+_i*_bd.BarsWidth;
// Resetting for each bar makes every bar start from YStart rather than from the top of the
// previous bar.
_base = _g.YStart;
for (int _j = 0; _j < _bd.Values.get(_i).length; _j++) {
float _v = _bd.Values.get(_i)[_j];
// stacked, a value starts where the previous one ended, so a negative value runs back down
if (_bd.Stacked==false) {
_base = _g.YStart;};
// Colors needs at least as many entries as the longest value array, or this get throws.
_p.setColor(_bd.Colors.get(_j));
// A negative value puts base+v below base, so min and max keep the top edge above the bottom edge.
// The 2-unit inset on each side leaves a gap between neighbouring bars.
_cvs.drawRect(_x+2*_scale,Math.min(_ypos(_g,_top,_bottom,_base),_ypos(_g,_top,_bottom,_base+_v)),_x+_bd.BarsWidth-2*_scale,Math.max(_ypos(_g,_top,_bottom,_base),_ypos(_g,_top,_bottom,_base+_v)),_p);
// Stacked values {200, -100} with YStart 0 draw 0 to 200 and then 200 down to 100. The later
// rectangle paints over the earlier one.
_base = _base+_v;
}
_p.setColor(_g.AxisColor);
// The label is centred under its bar, one text height plus 2 units below the axis.
_cvs.drawText(_bd.Labels.get(_i),_x+_bd.BarsWidth/2f,_bottom+_textsize*_scale+2*_scale,_p);
}
// Every call makes a new bitmap and replaces the previous background, so redrawing never reuses
// old pixels.
_bd.Target.getObject().setBackground(new BitmapDrawable(_ba.context.getResources(),_bmp));
return "";
}
}
