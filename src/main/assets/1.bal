# Layout 1, placed for the screen by designerscripts/LS_1.
# name type parent left top width height colour (ARGB hex, 0 for none) text. A bound is 0 where LS_1 sets it before reading it; the others stand as they are here.
pnl_batt Panel activity 0 0 0 0 FFB3D9FF
lbl1_1 Label pnl_batt 0 0 0 0 0 Speed
lbl1_2 Label pnl_batt 0 0 0 0 0 Autonomy
lbl1_3 Label pnl_batt 0 0 0 0 0 SoC
lbl1_4 Label pnl_batt 0 0 0 0 0 Odo
lbl1_5 Label pnl_batt 0 0 0 0 0 V
lbl1_6 Label pnl_batt 0 0 0 0 0 A
lbl1_7 Label pnl_batt 0 0 0 0 0 W
lbl1_8 Label pnl_batt 0 0 0 0 0 Wh/km
l_speed Label pnl_batt 0 0 0 0 0
l_auto Label pnl_batt 0 0 0 0 0
l_soc Label pnl_batt 0 0 0 0 0
l_odo Label pnl_batt 0 0 0 0 0
l_v Label pnl_batt 0 0 0 0 0
l_a Label pnl_batt 0 0 0 0 0
l_w Label pnl_batt 0 0 0 0 0
l_whkm Label pnl_batt 0 0 0 0 0
btn_connect Button activity 0 0 0 0 0 Connect
btn_stop Button activity 0 0 0 0 0 Stop
lbl_fps Label activity 0 0 100 0 0
lbl_connect Label activity 0 0 0 0 0
pnl_gps Panel activity 0 0 0 0 FFC8F0C8
lbl_gps Label pnl_gps 0 0 80 30 0 GPS
lspeed Label pnl_gps 0 0 90 30 0 Speed
lg_speed Label pnl_gps 0 0 100 30 0
lalt Label pnl_gps 0 0 80 30 0 Alt
lg_alt Label pnl_gps 0 0 100 30 0
pnl_graph Panel activity 0 0 0 0 FF000000
pnl_trip Panel activity 0 0 0 0 FFFFF3B0
lbl2_1 Label pnl_trip 0 0 0 0 0 Time
lbl2_2 Label pnl_trip 0 0 0 0 0 Distance
lbl2_3 Label pnl_trip 0 0 0 0 0 Wh out
lbl2_4 Label pnl_trip 0 0 0 0 0 Wh in
lbl2_5 Label pnl_trip 0 0 0 0 0 Avg speed
lbl2_6 Label pnl_trip 0 0 0 0 0 Wh/km
lbl_time Label pnl_trip 0 0 0 0 0
lbl_dist Label pnl_trip 0 0 0 0 0
lbl_who Label pnl_trip 0 0 0 0 0
lbl_whi Label pnl_trip 0 0 0 0 0
lbl_avgspeed Label pnl_trip 0 0 0 0 0
lbl_whkm Label pnl_trip 0 0 0 0 0
lbl_pc Label pnl_trip 0 0 120 0 0
lbl_cor Label pnl_trip 0 0 120 57 0
pnl_g2 Panel activity 0 0 0 0 FFD0D0D0
