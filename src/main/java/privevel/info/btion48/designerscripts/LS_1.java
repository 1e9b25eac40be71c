/*
 * Sets the position and size of each view on one screen from the screen width, height and device
 * scale, in a single static method that takes the views in a map keyed by name. The screen splits
 * into a left column, with pnl_batt above a row of btn_connect and btn_stop, and a right side with
 * pnl_gps on top and pnl_graph, pnl_trip and pnl_g2 below it. lbl_fps and lbl_connect sit on the
 * bottom edge. Many sizes are read back from views set earlier, so the statement order carries the
 * layout and must be kept when lines move. The label rows are then sized from pnl_batt, pnl_gps
 * and pnl_trip.
 */
package privevel.info.btion48.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_1{

	/**
	 * Lays out the named views for the given screen size.
	 *@param views - views of the layout, by name
	 *@param width height - screen size
	 *@param device_scale - scale factor of the device
	 */
	public static void LS_general(HashMap<String, ViewWrapper<?>> views,
			int width, int height, float device_scale) {


		// The scaleView calls further down run after this rate is set.
		LayoutBuilder.setScaleRate(0.3d);

		// Every name looked up in this method must be in the map: a missing key makes get return
		// null, and the call on it throws a NullPointerException. pnl_batt takes 30% of the width,
		// truncated by the int cast, so a width of 1000 gives 300.
		views.get("pnl_batt").setWidth((int)(0.3d*width));
		views.get("pnl_batt").setTop((int)(0));
		views.get("pnl_batt").setLeft((int)(0));
		// This height of 50 scaled units drives the rows below. pnl_batt, btn_stop, pnl_gps,
		// lbl_fps and lbl_connect all read it.
		views.get("btn_connect").setHeight((int)(50d*device_scale));
		// Both halves of the bottom strip (btn_connect, btn_stop) take half of pnl_batt's width
		// less 2 scaled units. For example, with a 1000 px wide screen and scale 1, pnl_batt is
		// 300 wide and each button is 148.
		views.get("btn_connect").setWidth((int)(views.get("pnl_batt").getWidth()/2d-2d*device_scale));
		// pnl_batt fills the height above the button row with a 2-unit gap. This needs
		// btn_connect's height, which is set above. For example, height 600 and scale 1
		// give 600 - 2 - 50 = 548.
		views.get("pnl_batt").setHeight((int)(1d*height-2d*device_scale-views.get("btn_connect").getHeight()));
		// The button is aligned to the bottom: with height 600 and button height 50 its top is
		// 550, leaving the 2-unit gap below pnl_batt's bottom at 548.
		views.get("btn_connect").setTop((int)(1d*height-views.get("btn_connect").getHeight()));
		views.get("btn_connect").setLeft((int)(0));
		views.get("btn_stop").setWidth((int)(views.get("pnl_batt").getWidth()/2d-2d*device_scale));
		// btn_stop starts 2 units after btn_connect ends, at 148 + 2 = 150, so it ends at 298,
		// inside pnl_batt's 300.
		views.get("btn_stop").setLeft((int)(views.get("btn_connect").getWidth()+2d*device_scale));
		views.get("btn_stop").setHeight(views.get("btn_connect").getHeight());
		views.get("btn_stop").setTop((int)(1d*height-views.get("btn_stop").getHeight()));
		// lbl_fps and lbl_connect are half the button height, 25 for 50, and sit on the bottom
		// edge at top 575 for height 600.
		views.get("lbl_fps").setHeight((int)(views.get("btn_connect").getHeight()/2d));
		// The label is centred on the screen using the width lbl_fps already has, since this
		// method never sets it. getWidth()/2 is integer division, so an odd width of 101 subtracts
		// 50.
		views.get("lbl_fps").setLeft((int)(0.5d*width-views.get("lbl_fps").getWidth()/2));
		views.get("lbl_fps").setTop((int)(1d*height-views.get("lbl_fps").getHeight()));
		views.get("lbl_connect").setWidth((int)(0.3d*width));
		// lbl_connect is centred on 80% of the width: with width 1000 it is 300 wide and starts at
		// 800 - 150 = 650.
		views.get("lbl_connect").setLeft((int)(0.8d*width-views.get("lbl_connect").getWidth()/2));
		views.get("lbl_connect").setHeight((int)(views.get("btn_connect").getHeight()/2d));
		views.get("lbl_connect").setTop((int)(1d*height-views.get("lbl_connect").getHeight()));
		// pnl_gps takes the width left after pnl_batt, less 2 units, and starts 1 unit after
		// pnl_batt. That gives 1000 - 300 - 2 = 698 wide at left 301, ending 1 unit before the
		// right edge.
		views.get("pnl_gps").setWidth((int)(1d*width-views.get("pnl_batt").getWidth()-2d*device_scale));
		views.get("pnl_gps").setLeft((int)(views.get("pnl_batt").getWidth()+1d*device_scale));
		views.get("pnl_gps").setTop((int)(0));
		views.get("pnl_gps").setHeight(views.get("btn_connect").getHeight());
		// pnl_graph and pnl_trip get the same box, 30 units narrower than pnl_gps: 1000 - 300 - 30
		// = 670 wide at left 301.
		views.get("pnl_graph").setWidth((int)(1d*width-views.get("pnl_batt").getWidth()-30d*device_scale));
		views.get("pnl_graph").setLeft((int)(views.get("pnl_batt").getWidth()+1d*device_scale));
		// The top is 1 unit below pnl_gps: 0 + 50 + 1 = 51.
		views.get("pnl_graph").setTop((int)(views.get("pnl_gps").getTop()+views.get("pnl_gps").getHeight()+1d*device_scale));
		// The height runs down to 2 units above lbl_connect's top, so lbl_connect must be placed
		// first: 575 - 2 - 51 = 522.
		views.get("pnl_graph").setHeight((int)(views.get("lbl_connect").getTop()-2d*device_scale-(views.get("pnl_gps").getTop()+views.get("pnl_gps").getHeight()+1d*device_scale)));
		views.get("pnl_trip").setWidth((int)(1d*width-views.get("pnl_batt").getWidth()-30d*device_scale));
		views.get("pnl_trip").setLeft((int)(views.get("pnl_batt").getWidth()+1d*device_scale));
		views.get("pnl_trip").setTop((int)(views.get("pnl_gps").getTop()+views.get("pnl_gps").getHeight()+1d*device_scale));
		views.get("pnl_trip").setHeight((int)(views.get("lbl_connect").getTop()-2d*device_scale-(views.get("pnl_gps").getTop()+views.get("pnl_gps").getHeight()+1d*device_scale)));
		// pnl_g2 shares the vertical box of pnl_graph and pnl_trip, which is top 51 and height 522
		// in the running example.
		views.get("pnl_g2").setTop((int)(views.get("pnl_gps").getTop()+views.get("pnl_gps").getHeight()+1d*device_scale));
		views.get("pnl_g2").setHeight((int)(views.get("lbl_connect").getTop()-2d*device_scale-(views.get("pnl_gps").getTop()+views.get("pnl_gps").getHeight()+1d*device_scale)));
		// pnl_g2 takes the width to the right of pnl_graph. It reads pnl_graph's left and width,
		// so it must follow pnl_graph's lines above.
		views.get("pnl_g2").setWidth((int)(1d*width-(views.get("pnl_graph").getLeft()+views.get("pnl_graph").getWidth())-1d*device_scale));
		// pnl_graph ends at 301 + 670 = 971, so pnl_g2 is 1000 - 971 - 1 = 28 wide and starts at
		// 972, reaching the right edge.
		views.get("pnl_g2").setLeft((int)(views.get("pnl_graph").getLeft()+views.get("pnl_graph").getWidth()+1d*device_scale));
		// Eight rows share pnl_batt's height: 548 / 8 - 1 = 67.5, truncated to 67. Every l_ value
		// and lbl1_ caption copies this height.
		views.get("l_speed").setHeight((int)(views.get("pnl_batt").getHeight()/8d-1d*device_scale));
		views.get("l_auto").setHeight(views.get("l_speed").getHeight());
		views.get("l_odo").setHeight(views.get("l_speed").getHeight());
		views.get("l_soc").setHeight(views.get("l_speed").getHeight());
		views.get("l_v").setHeight(views.get("l_speed").getHeight());
		views.get("l_a").setHeight(views.get("l_speed").getHeight());
		views.get("l_w").setHeight(views.get("l_speed").getHeight());
		views.get("l_whkm").setHeight(views.get("l_speed").getHeight());
		// Any change scaleView makes to the size or position of these captions is replaced by the
		// height, top, left and width set after it.
		LayoutBuilder.scaleView((views.get("lbl1_1")));
		LayoutBuilder.scaleView((views.get("lbl1_2")));
		LayoutBuilder.scaleView((views.get("lbl1_3")));
		LayoutBuilder.scaleView((views.get("lbl1_4")));
		LayoutBuilder.scaleView((views.get("lbl1_5")));
		LayoutBuilder.scaleView((views.get("lbl1_6")));
		LayoutBuilder.scaleView((views.get("lbl1_7")));
		LayoutBuilder.scaleView((views.get("lbl1_8")));
		views.get("lbl1_1").setHeight(views.get("l_speed").getHeight());
		views.get("lbl1_2").setHeight(views.get("l_speed").getHeight());
		views.get("lbl1_3").setHeight(views.get("l_speed").getHeight());
		views.get("lbl1_4").setHeight(views.get("l_speed").getHeight());
		views.get("lbl1_5").setHeight(views.get("l_speed").getHeight());
		views.get("lbl1_6").setHeight(views.get("l_speed").getHeight());
		views.get("lbl1_7").setHeight(views.get("l_speed").getHeight());
		views.get("lbl1_8").setHeight(views.get("l_speed").getHeight());
		// Each row starts 1 unit below the one before it, giving tops 1, 69, 137 and so on up to
		// 477. The eighth row ends at 544, within 548.
		views.get("lbl1_1").setTop((int)(1d*device_scale));
		views.get("lbl1_2").setTop((int)(views.get("lbl1_1").getTop()+views.get("lbl1_1").getHeight()+1d*device_scale));
		views.get("lbl1_3").setTop((int)(views.get("lbl1_2").getTop()+views.get("lbl1_2").getHeight()+1d*device_scale));
		views.get("lbl1_4").setTop((int)(views.get("lbl1_3").getTop()+views.get("lbl1_3").getHeight()+1d*device_scale));
		views.get("lbl1_5").setTop((int)(views.get("lbl1_4").getTop()+views.get("lbl1_4").getHeight()+1d*device_scale));
		views.get("lbl1_6").setTop((int)(views.get("lbl1_5").getTop()+views.get("lbl1_5").getHeight()+1d*device_scale));
		views.get("lbl1_7").setTop((int)(views.get("lbl1_6").getTop()+views.get("lbl1_6").getHeight()+1d*device_scale));
		views.get("lbl1_8").setTop((int)(views.get("lbl1_7").getTop()+views.get("lbl1_7").getHeight()+1d*device_scale));
		// All eight captions share a left of 10 units.
		views.get("lbl1_1").setLeft((int)(10d*device_scale));
		views.get("lbl1_2").setLeft(views.get("lbl1_1").getLeft());
		views.get("lbl1_3").setLeft(views.get("lbl1_1").getLeft());
		views.get("lbl1_4").setLeft(views.get("lbl1_1").getLeft());
		views.get("lbl1_5").setLeft(views.get("lbl1_1").getLeft());
		views.get("lbl1_6").setLeft(views.get("lbl1_1").getLeft());
		views.get("lbl1_7").setLeft(views.get("lbl1_1").getLeft());
		views.get("lbl1_8").setLeft(views.get("lbl1_1").getLeft());
		// Each value label takes the top of its caption row. l_soc pairs with row 3 and l_odo with
		// row 4, while their heights and widths are set in a different order.
		views.get("l_speed").setTop(views.get("lbl1_1").getTop());
		views.get("l_auto").setTop(views.get("lbl1_2").getTop());
		views.get("l_soc").setTop(views.get("lbl1_3").getTop());
		views.get("l_odo").setTop(views.get("lbl1_4").getTop());
		views.get("l_v").setTop(views.get("lbl1_5").getTop());
		views.get("l_a").setTop(views.get("lbl1_6").getTop());
		views.get("l_w").setTop(views.get("lbl1_7").getTop());
		views.get("l_whkm").setTop(views.get("lbl1_8").getTop());

		// The caption width is 40% of pnl_batt less the 10-unit left margin, 300 * 0.4 - 10 = 110,
		// so captions end at 120, where the values start.
		views.get("lbl1_1").setWidth((int)(views.get("pnl_batt").getWidth()*0.4d-10d*device_scale));
		views.get("lbl1_2").setWidth(views.get("lbl1_1").getWidth());
		views.get("lbl1_3").setWidth(views.get("lbl1_1").getWidth());
		views.get("lbl1_4").setWidth(views.get("lbl1_1").getWidth());
		views.get("lbl1_5").setWidth(views.get("lbl1_1").getWidth());
		views.get("lbl1_6").setWidth(views.get("lbl1_1").getWidth());
		views.get("lbl1_7").setWidth(views.get("lbl1_1").getWidth());
		views.get("lbl1_8").setWidth(views.get("lbl1_1").getWidth());
		// The values start at 40% of pnl_batt, which is 120 for 300.
		views.get("l_speed").setLeft((int)(views.get("pnl_batt").getWidth()*0.4d));
		views.get("l_auto").setLeft(views.get("l_speed").getLeft());
		views.get("l_soc").setLeft(views.get("l_speed").getLeft());
		views.get("l_odo").setLeft(views.get("l_speed").getLeft());
		views.get("l_v").setLeft(views.get("l_speed").getLeft());
		views.get("l_a").setLeft(views.get("l_speed").getLeft());
		views.get("l_w").setLeft(views.get("l_speed").getLeft());
		views.get("l_whkm").setLeft(views.get("l_speed").getLeft());
		// The values use the remaining 60% less 1 unit, 179 for 300, ending at 299 inside
		// pnl_batt.
		views.get("l_speed").setWidth((int)(views.get("pnl_batt").getWidth()*0.6d-1d*device_scale));
		views.get("l_auto").setWidth(views.get("l_speed").getWidth());
		views.get("l_odo").setWidth(views.get("l_speed").getWidth());
		views.get("l_soc").setWidth(views.get("l_speed").getWidth());
		views.get("l_v").setWidth(views.get("l_speed").getWidth());
		views.get("l_a").setWidth(views.get("l_speed").getWidth());
		views.get("l_w").setWidth(views.get("l_speed").getWidth());
		views.get("l_whkm").setWidth(views.get("l_speed").getWidth());
		// The GPS labels are centred vertically using their current heights. The height lines
		// below then set lspeed, lg_speed, lalt and lg_alt to the panel height, so the tops
		// computed here use the earlier heights.
		views.get("lbl_gps").setTop((int)(views.get("pnl_gps").getHeight()*0.5d-views.get("lbl_gps").getHeight()/2));
		views.get("lbl_gps").setLeft((int)(1d*device_scale));
		// The four GPS labels start at fixed fractions of pnl_gps's width. For 698 these are 116,
		// 244, 453 and 558 after truncation.
		views.get("lspeed").setLeft((int)(views.get("pnl_gps").getWidth()/6d));
		views.get("lspeed").setTop((int)(views.get("pnl_gps").getHeight()*0.5d-views.get("lspeed").getHeight()/2));
		views.get("lg_speed").setLeft((int)(views.get("pnl_gps").getWidth()*0.35d));
		views.get("lg_speed").setTop((int)(views.get("pnl_gps").getHeight()*0.5d-views.get("lg_speed").getHeight()/2));
		views.get("lalt").setLeft((int)(views.get("pnl_gps").getWidth()*0.65d));
		views.get("lalt").setTop((int)(views.get("pnl_gps").getHeight()*0.5d-views.get("lalt").getHeight()/2));
		views.get("lg_alt").setLeft((int)(views.get("pnl_gps").getWidth()*0.8d));
		views.get("lg_alt").setTop((int)(views.get("pnl_gps").getHeight()*0.5d-views.get("lg_alt").getHeight()/2));
		views.get("lspeed").setHeight(views.get("pnl_gps").getHeight());
		views.get("lg_speed").setHeight(views.get("lspeed").getHeight());
		views.get("lalt").setHeight(views.get("lspeed").getHeight());
		views.get("lg_alt").setHeight(views.get("lspeed").getHeight());
		// Six trip rows share pnl_trip's height: 522 / 6 - 5 = 82.
		views.get("lbl2_1").setHeight((int)(views.get("pnl_trip").getHeight()/6d-5d*device_scale));
		views.get("lbl2_2").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl2_3").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl2_4").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl2_5").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl2_6").setHeight(views.get("lbl2_1").getHeight());
		// Rows step by their height plus 1 unit, giving tops 1, 84, 167, 250, 333 and 416. The
		// last row ends at 498, within 522.
		views.get("lbl2_1").setTop((int)(1d*device_scale));
		views.get("lbl2_2").setTop((int)(views.get("lbl2_1").getTop()+views.get("lbl2_1").getHeight()+1d*device_scale));
		views.get("lbl2_3").setTop((int)(views.get("lbl2_2").getTop()+views.get("lbl2_2").getHeight()+1d*device_scale));
		views.get("lbl2_4").setTop((int)(views.get("lbl2_3").getTop()+views.get("lbl2_3").getHeight()+1d*device_scale));
		views.get("lbl2_5").setTop((int)(views.get("lbl2_4").getTop()+views.get("lbl2_4").getHeight()+1d*device_scale));
		views.get("lbl2_6").setTop((int)(views.get("lbl2_5").getTop()+views.get("lbl2_5").getHeight()+1d*device_scale));
		// Trip captions are 40% of pnl_trip less 1 unit, 670 * 0.4 - 1 = 267, and start 20 units
		// in.
		views.get("lbl2_1").setWidth((int)(views.get("pnl_trip").getWidth()*0.4d-1d*device_scale));
		views.get("lbl2_2").setWidth(views.get("lbl2_1").getWidth());
		views.get("lbl2_3").setWidth(views.get("lbl2_1").getWidth());
		views.get("lbl2_4").setWidth(views.get("lbl2_1").getWidth());
		views.get("lbl2_5").setWidth(views.get("lbl2_1").getWidth());
		views.get("lbl2_6").setWidth(views.get("lbl2_1").getWidth());
		views.get("lbl2_1").setLeft((int)(20d*device_scale));
		views.get("lbl2_2").setLeft(views.get("lbl2_1").getLeft());
		views.get("lbl2_3").setLeft(views.get("lbl2_1").getLeft());
		views.get("lbl2_4").setLeft(views.get("lbl2_1").getLeft());
		views.get("lbl2_5").setLeft(views.get("lbl2_1").getLeft());
		views.get("lbl2_6").setLeft(views.get("lbl2_1").getLeft());
		// The value widths come from the caption width: lbl_time is 267 * 0.8 = 213 and the others
		// are 267 * 0.6 = 160 after truncation.
		views.get("lbl_time").setWidth((int)(views.get("lbl2_1").getWidth()*0.8d));
		views.get("lbl_dist").setWidth((int)(views.get("lbl2_1").getWidth()*0.6d));
		views.get("lbl_who").setWidth((int)(views.get("lbl2_1").getWidth()*0.6d));
		views.get("lbl_whi").setWidth((int)(views.get("lbl2_1").getWidth()*0.6d));
		views.get("lbl_avgspeed").setWidth((int)(views.get("lbl2_1").getWidth()*0.6d));
		views.get("lbl_whkm").setWidth((int)(views.get("lbl2_1").getWidth()*0.6d));
		// The trip value column starts at 45% of pnl_trip's width, just past the end of the caption
		// column, which covers 20 units plus 40% less 1.
		views.get("lbl_time").setLeft((int)(views.get("pnl_trip").getWidth()*0.45d));
		views.get("lbl_dist").setLeft(views.get("lbl_time").getLeft());
		views.get("lbl_who").setLeft(views.get("lbl_time").getLeft());
		views.get("lbl_whi").setLeft(views.get("lbl_time").getLeft());
		// lbl_pc and lbl_cor share a second column at 75% of pnl_trip, which is 502 for 670. This
		// method sets only their left, top and, for lbl_pc, height.
		views.get("lbl_pc").setLeft((int)(views.get("pnl_trip").getWidth()*0.75d));
		views.get("lbl_avgspeed").setLeft(views.get("lbl_time").getLeft());
		views.get("lbl_whkm").setLeft(views.get("lbl_time").getLeft());
		views.get("lbl_cor").setLeft((int)(views.get("pnl_trip").getWidth()*0.75d));
		views.get("lbl_time").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl_dist").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl_who").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl_whi").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl_pc").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl_avgspeed").setHeight(views.get("lbl2_1").getHeight());
		views.get("lbl_whkm").setHeight(views.get("lbl2_1").getHeight());
		// lbl_time sits on the first row at the same top as lbl2_1. Each later value reads the
		// caption row above its own and adds that row's height plus 1, so lbl_dist lines up with
		// lbl2_2 and lbl_whkm with lbl2_6.
		views.get("lbl_time").setTop((int)(1d*device_scale));
		views.get("lbl_dist").setTop((int)(views.get("lbl2_1").getTop()+views.get("lbl2_1").getHeight()+1d*device_scale));
		views.get("lbl_who").setTop((int)(views.get("lbl2_2").getTop()+views.get("lbl2_2").getHeight()+1d*device_scale));
		views.get("lbl_whi").setTop((int)(views.get("lbl2_3").getTop()+views.get("lbl2_3").getHeight()+1d*device_scale));
		// lbl_pc shares lbl_whi's fourth row and sits to its right at 502.
		views.get("lbl_pc").setTop(views.get("lbl_whi").getTop());
		views.get("lbl_avgspeed").setTop((int)(views.get("lbl2_4").getTop()+views.get("lbl2_4").getHeight()+1d*device_scale));
		views.get("lbl_whkm").setTop((int)(views.get("lbl2_5").getTop()+views.get("lbl2_5").getHeight()+1d*device_scale));
		// lbl_cor shares lbl_dist's second row. lbl_dist ends at 301 + 160 = 461, before lbl_cor's
		// left of 502.
		views.get("lbl_cor").setTop(views.get("lbl_dist").getTop());
	}
}
