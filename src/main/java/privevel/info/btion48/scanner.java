/*
 * Runs an Android service that connects to an adapter over main's serial streams, walks it through
 * a fixed command sequence, then turns its text replies into battery, speed, odometer and trip
 * figures held in static fields. Start-up creates the shared BA context once per process and
 * routes lifecycle callbacks to the service_create, service_start and service_destroy subs.
 * Incoming bytes arrive in _astream_newdata, which either sends the next setup command on each
 * prompt or cuts complete frames and passes them through _decode to _ventile. _ventile and the
 * one-second _timer1_tick update the shared counters and call subs on main so it can redraw; GPS
 * fixes and a smoothed pressure reading are stored alongside.
 */
package privevel.info.btion48;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;

public class scanner extends  android.app.Service {
	/**
	 * Forwards any broadcast it receives to the service, packing the original intent as an extra
	 * so handleStart can hand it to service_start.
	 */
	public static class scanner_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, scanner.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Instance the static subs use to reach _main and _service; set in onCreate and cleared in
     * onDestroy, so it is null while the service is not running.
     */
    static scanner mostCurrent;
	/**
	 * Created only on the first onCreate in a process and kept afterwards, so the globals and the
	 * loaded sub table survive a restart of the service.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    public main _main = null;
    public charts _charts = null;

    public static Class<?> getObject() {
        return scanner.class;
    }

    @Override
    public void onCreate() {
        mostCurrent = this;
        // The first creation in a process initialises the process globals and builds the sub table
        // that handleStart and raiseEvent rely on; later creations reuse them.
        if (processBA == null) {
            processBA = new BA(this, null, null, "privevel.info.btion48", "scanner");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        Common.Log("** Service (scanner) Create **");
        processBA.raiseEvent(null, "service_create");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handleStart(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleStart(intent);
        // The system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    private void handleStart(Intent intent) {
        Common.Log("** Service (scanner) Start **");
        // The sub's own parameter count decides whether service_start is raised with a wrapped
        // intent or with no argument; if no such sub is found nothing is raised.
        Method method = processBA.htSubs.get("service_start");
        if (method != null) {
            if (method.getParameterTypes().length > 0) {
                IntentWrapper wrapper = new IntentWrapper();
                if (intent != null) {
                    // an intent forwarded by scanner_BR is unwrapped first
                    if (intent.hasExtra("b4a_internal_intent")) {
                        wrapper.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    } else {
                        wrapper.setObject(intent);
                    }
                }
                processBA.raiseEvent(null, "service_start", wrapper);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        Common.Log("** Service (scanner) Destroy **");
        // The destroy sub runs before the service reference and mostCurrent are cleared, so it can
        // still reach them.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
    }

public static boolean _connected = false;
public static boolean _first_km = false;
public static String _rsp = "";
public static String _tmp = "";
public static String _frame = "";
public static String _pid = "";
public static int _speed = 0;
public static int _odo = 0;
public static int _odo_prev = 0;
public static double _b_soc = 0;
public static double _b_amp = 0;
public static double _b_volt = 0;
public static double _b_w = 0;
public static double _s_vasec_pos = 0;
public static double _s_vasec_neg = 0;
public static long _s_vakm_pos = 0L;
public static long _s_vakm_neg = 0L;
public static int _ctr_va_km = 0;
public static int _km_nbs = 0;
public static double _s_vatrip_pos = 0;
public static double _s_vatrip_neg = 0;
public static float _trip_dist = 0f;
public static float _trip_dist_prev = 0f;
public static int _ctr_va_trip = 0;
public static int _autonomie = 0;
public static double _mb = 0;
public static int _fps = 0;
public static int _i_vakm_pos = 0;
public static int _i_vakm_neg = 0;
public static long _wtmp = 0L;
public static long _bigv = 0L;
public static long _smallv = 0L;
public static long _nbsh = 0L;
public static long _k1000 = 0L;
public static long _k3_6 = 0L;
/**
 * Accumulates serial text across reads until complete CR-terminated frames can be cut from it.
 */
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _response = null;
public static String _msg1 = "";
public static long _now = 0L;
public static int _start = 0;
public static int _pos = 0;
/**
 * Holds the 8 data bytes of the frame being decoded; every call to _ventile overwrites it.
 */
public static int[] _bb = null;
/**
 * Index of the next setup command; 0 to 12 mean setup is still running, 13 and above, including
 * 100 in simulation, mean incoming data is parsed as frames.
 */
public static int _ptrcmd = 0;
public static String[] _str_init = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public static int _ptr = 0;
public static String _cmd = "";
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static boolean _firsttime = false;
public static long _start_ticker = 0L;
public static long _start_time = 0L;
public static long _trip_distance = 0L;
public static long _trip_wh_pos = 0L;
public static long _trip_wh_neg = 0L;
public static long _trip_nbs = 0L;
public static anywheresoftware.b4a.gps.GPS _gps1 = null;
public static String _gps_lat = "";
public static String _gps_lon = "";
public static float _gps_speed = 0f;
public static int _gps_alt = 0;
public static boolean _ack = false;
public static anywheresoftware.b4a.objects.NotificationWrapper _notification1 = null;
public static boolean _simul = false;
public static int _m_rpm = 0;
public static float _dist_coef = 0f;
public static Phone.PhoneSensors _sensors = null;
/**
 * Shows the message of the last exception raised on the stream as a long toast; the stream is not
 * reopened here.
 */
public static String  _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _astream_newdata(byte[] _buffer) throws Exception{
int _pos1 = 0;
_rsp = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
 // during the init sequence, each prompt triggers the next command
if ((_ptrcmd<=12) && _rsp.contains(">")) { 
// service_start sends entry 0 and each prompt sends the next, so the twelfth prompt sends entry 12
// and moves _ptrcmd to 13, after which data goes to the frame branch.
_send_nextcmd();
// Clearing here keeps prompt text from the setup phase out of the frame parser.
_response.Initialize();
 }else {
_response.Append(_rsp);
_pos1 = (int) (0);
 // decode complete frames (19 chars followed by CR) while available
while (_pos1 != -1) {
_tmp = _response.ToString();
_pos1 = _tmp.indexOf(String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
// A frame is exactly 19 characters before the CR: a 3-char id and 16 hex digits. A longer line
// keeps its last 19, a shorter one is dropped; without a CR the rest waits for the next read.
if (_pos1==19) { 
_frame = _tmp.substring((int) (0),_pos1);
_decode(_frame);
_response = _response.Remove((int) (0),(int) (_pos1+1));
 }else if (_pos1>19) {
_response = _response.Remove((int) (0),(int) (_pos1-19));
 }else if (_pos1 != -1) {
_response = _response.Remove((int) (0),(int) (_pos1+1));
 };
// Lets queued events run between frames while a long backlog is being decoded.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
 };
return "";
}
public static String  _decode(String _frame1) throws Exception{
// switchObjectToInt returns the position of the match, so "O" maps to 0 and has no case; only
// frames starting with 2, 3 or 4 reach _ventile, all others are ignored.
switch (BA.switchObjectToInt(_frame1.substring((int) (0),(int) (1)),"O","2","3","4")) {
case 1: {
_ventile(_frame1);
 break; }
case 2: {
_ventile(_frame1);
 break; }
case 3: {
_ventile(_frame1);
 break; }
}
;
return "";
}
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
_gps_lat = BA.NumberToString(_location1.getLatitude());
_gps_lon = BA.NumberToString(_location1.getLongitude());
// Location speed is in metres per second; multiplying by 3.6 gives km/h, e.g. 10 m/s becomes 36.
_gps_speed = (float) (_location1.getSpeed()*3.6);
_gps_alt = (int) (_location1.getAltitude());
return "";
}
public static String  _pressure_sensorchanged(float[] _values) throws Exception{
 // smoothed pressure in millibars
_mb = (_mb*4+_values[(int) (0)])/(double)5;
return "";
}
/**
 * Resets every shared field to its starting value and builds the setup command table, the frame
 * buffer and the stream, timer, GPS and notification objects.
 */
public static String  _process_globals() throws Exception{
_connected = false;
_first_km = false;
_rsp = "";
_tmp = "";
_frame = "";
_pid = "";
_speed = 0;
_odo = 0;
_odo_prev = 0;
_b_soc = 0;
_b_amp = 0;
_b_volt = 0;
_b_w = 0;
_s_vasec_pos = 0;
_s_vasec_neg = 0;
_s_vakm_pos = 0L;
_s_vakm_neg = 0L;
_ctr_va_km = 0;
_km_nbs = 0;
_s_vatrip_pos = 0;
_s_vatrip_neg = 0;
_trip_dist = (float) (0);
_trip_dist_prev = (float) (0);
_ctr_va_trip = 0;
_autonomie = 0;
 // pressure in millibars
_mb = 0;
 // frames per second
_fps = 0;
_i_vakm_pos = 0;
_i_vakm_neg = 0;
_wtmp = 0L;
_bigv = 0L;
// Offset subtracted from the raw current value in _ventile, so raw values below it give a negative
// current.
_bigv = (long) (32768);
_smallv = 0L;
_smallv = (long) (256);
_nbsh = 0L;
_nbsh = (long) (3600);
_k1000 = 0L;
_k1000 = (long) (1000);
_k3_6 = 0L;
_k3_6 = (long) (3);
_response = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_msg1 = "";
_now = 0L;
_start = 0;
_pos = 0;
_bb = new int[8];
;
_ptrcmd = 0;
 // adapter init sequence, sent one command per prompt
_str_init = new String[13];
java.util.Arrays.fill(_str_init,"");
_str_init[(int) (0)] = " ";
_str_init[(int) (1)] = "ATSP6"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (2)] = "ATE0"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (3)] = "ATH1"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (4)] = "ATL0"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (5)] = "ATS0"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (6)] = "STFCP"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (7)] = "STFAP 346, FFF"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (8)] = "STFAP 374, FFF"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (9)] = "STFAP 373, FFF"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (10)] = "STFAP 412, FFF"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (11)] = "STFAP 298, FFF"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_str_init[(int) (12)] = "STM"+String.valueOf(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_ptr = 0;
_cmd = "";
_timer1 = new anywheresoftware.b4a.objects.Timer();
_firsttime = false;
_start_ticker = 0L;
_start_time = 0L;
_trip_distance = 0L;
_trip_wh_pos = 0L;
_trip_wh_neg = 0L;
_trip_nbs = 0L;
_gps1 = new anywheresoftware.b4a.gps.GPS();
_gps_lat = "";
_gps_lat = "Nowhere";
_gps_lon = "";
_gps_lon = "Nowhere";
_gps_speed = 0f;
_ack = anywheresoftware.b4a.keywords.Common.False;
_gps_alt = (int) (0);
_notification1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_simul = false;
_m_rpm = 0;
_dist_coef = 0f;
return "";
}
public static String  _send_nextcmd() throws Exception{
_msg1 = "5 commande "+_str_init[_ptrcmd];
anywheresoftware.b4a.keywords.Common.CallSub(processBA,mostCurrent._main.getObject(),"ShowConnectSts");
anywheresoftware.b4a.keywords.Common.Log("canion:cmd1 _"+_str_init[_ptrcmd]);
// Each command is written as UTF-8 bytes ending in a carriage return, except entry 0, which is a
// single space.
_astream.Write(_str_init[_ptrcmd].getBytes("UTF8"));
if (_ptrcmd<20) { 
_ptrcmd = (int) (_ptrcmd+1);};
return "";
}
public static String  _service_create() throws Exception{
// Readings reach _pressure_sensorchanged through the "PRESSURE" event prefix.
_sensors = new Phone.PhoneSensors();
_sensors.Initialize2(Phone.PhoneSensors.TYPE_PRESSURE,(int) (2));
_sensors.StartListening(processBA,"PRESSURE");
_notification1.Initialize();
_notification1.setIcon("icon");
_notification1.setVibrate(anywheresoftware.b4a.keywords.Common.False);
 // simulation mode is enabled by a marker file
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/BT_CAN","simul.txt")) { 
_simul = anywheresoftware.b4a.keywords.Common.True;
 }else {
_simul = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _service_destroy() throws Exception{
// Stops the GPS updates, the stream and the pressure listener that service_start and
// service_create opened.
_gps1.Stop();
_astream.Close();
_sensors.StopListening(processBA);
return "";
}
/**
 * Resets trip state, starts GPS and the foreground notification, reopens the stream on main's
 * serial connection, begins the setup sequence and starts the one-second timer.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_firsttime = anywheresoftware.b4a.keywords.Common.True;
_ptr = (int) (0);
 // trip distance in km
_trip_distance = (long) (0);
_trip_dist = (float) (0);
_trip_dist_prev = (float) (0);
 // calibration of distance
_dist_coef = (float) (36*mostCurrent._main._spdfact);
_ctr_va_km = (int) (0);
_ctr_va_trip = (int) (0);
_s_vasec_pos = 0;
_s_vakm_pos = (long) (0);
_s_vatrip_pos = 0;
_s_vasec_neg = 0;
_s_vakm_neg = (long) (0);
_s_vatrip_neg = 0;
_start_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_first_km = anywheresoftware.b4a.keywords.Common.True;
_gps1.Initialize("GPS");
// Updates are requested at most every 100 ms with no minimum distance and arrive in
// _gps_locationchanged through the "GPS" prefix.
_gps1.Start(processBA,(long) (100),(float) (0));
 // notification in the toolbar
anywheresoftware.b4a.objects.NotificationWrapper _n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.SetInfo(processBA,"canmonitor","service actif","Main");
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setLight(anywheresoftware.b4a.keywords.Common.False);
_n.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
// Runs the service in the foreground under notification id 1, shown as an ongoing notification.
mostCurrent._service.StartForeground((int) (1),_n.getObject());
// A stream left from an earlier start is closed before a new one is opened on the same serial
// streams.
if (_astream.IsInitialized()) { 
_astream.Close();};
anywheresoftware.b4a.keywords.Common.DoEvents();
// The "AStream" prefix routes data and errors to _astream_newdata and _astream_error.
_astream.Initialize(processBA,mostCurrent._main._serial1.getInputStream(),mostCurrent._main._serial1.getOutputStream(),"AStream");
anywheresoftware.b4a.keywords.Common.DoEvents();
_response.Initialize();
if (_simul) { 
// 100 is above 12, so the setup sequence is skipped and data is parsed as frames from the first
// read.
_ptrcmd = (int) (100);
 }else {
_ptrcmd = (int) (0);
// Sends entry 0; the remaining entries go out one per prompt from _astream_newdata.
_send_nextcmd();
 };
_connected = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connected successfully",anywheresoftware.b4a.keywords.Common.False);
_ack = anywheresoftware.b4a.keywords.Common.True;
_start_ticker = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// The "Timer1" prefix routes a tick to _timer1_tick every 1000 ms.
_timer1.Initialize(processBA,"Timer1",(long) (1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_msg1 = "4 init seq started";
anywheresoftware.b4a.keywords.Common.CallSub(processBA,mostCurrent._main.getObject(),"ShowConnectSts");
return "";
}
public static String  _timer1_tick() throws Exception{
 // called every second
_trip_nbs = (long) (_trip_nbs+1);
_km_nbs = (int) (_km_nbs+1);
// The trip sums add one watt value per current frame; dividing by 360000 and truncating gives the
// stored figure, e.g. a positive sum of 900000 gives 2.
_trip_wh_pos = (long) (_s_vatrip_pos/(double)360000);
_trip_wh_neg = (long) (_s_vatrip_neg/(double)360000);
// main refreshes before the per-second sums and the frame count are zeroed, so it sees the whole
// second's values and _fps is the number of frames decoded in that second.
anywheresoftware.b4a.keywords.Common.CallSub(processBA,mostCurrent._main.getObject(),"refreshsec");
anywheresoftware.b4a.keywords.Common.CallSub(processBA,mostCurrent._main.getObject(),"refreshgps");
_s_vasec_neg = 0;
_s_vasec_pos = 0;
_fps = (int) (0);
return "";
}
public static String  _ventile(String _fr) throws Exception{
int _i = 0;
// Counts every frame that reaches here, whatever its id.
_fps = (int) (_fps+1);
_pid = _fr.substring((int) (0),(int) (3));
_start = (int) (3);
 // the 8 data bytes follow the 3-char id as hex pairs
{
final int step7 = 1;
final int limit7 = (int) (7);

for (_i = (int) (0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7))) {
_pos = (int) (_start+_i*2);
// Example: with _i at 7, _pos is 17 and the pair at 17 and 18 is the last, ending at the frame's
// 19th character; a pair "FF" gives 255.
_bb[_i] = (int)(anywheresoftware.b4a.keywords.Common.Bit.ParseInt(_fr.substring(_pos,(int) (_pos+2)),(int) (16)));
 }
};
// Matches at positions 0 to 4 pick the case; any other id only counts towards _fps.
switch (BA.switchObjectToInt(_pid,"298","346","373","374","412")) {
case 0: {
// Example: bytes 0x27 0x74 give 10100, minus 10000 is 100; dividing by _dist_coef, set in
// service_start as 36 times main's _spdfact, gives the distance added to _trip_dist.
_m_rpm = (int) (_bb[(int) (6)]*256+_bb[(int) (7)]-10000);
_trip_dist = (float) (_trip_dist+_m_rpm/(double)_dist_coef);
 break; }
case 1: {
_autonomie = _bb[(int) (7)];
 break; }
case 2: {
// Example: bytes 0x80 0x64 give 32868 minus 32768 = 100, so 1.00 A; bytes 0x0E 0x10 give 3600, so
// 360.0 V and 360 W.
_b_amp = (_bb[(int) (2)]*256+_bb[(int) (3)]-_bigv)/(double)100;
_b_volt = (_bb[(int) (4)]*256+_bb[(int) (5)])/(double)10;
_b_w = _b_amp*_b_volt;
_ctr_va_km = (int) (_ctr_va_km+1);
_ctr_va_trip = (int) (_ctr_va_trip+1);
// Zero power goes to the negative sums. The km sums are cast to long on every addition, dropping
// each sample's fraction, while the second and trip sums keep it.
if (_b_w>0) { 
_s_vasec_pos = _s_vasec_pos+_b_w;
_s_vakm_pos = (long) (_s_vakm_pos+_b_w);
_s_vatrip_pos = _s_vatrip_pos+_b_w;
 }else {
_s_vasec_neg = _s_vasec_neg+_b_w;
_s_vakm_neg = (long) (_s_vakm_neg+_b_w);
_s_vatrip_neg = _s_vatrip_neg+_b_w;
 };
 break; }
case 3: {
// Example: 0xAA is 170, giving (170 - 10) / 2 = 80.0.
_b_soc = (_bb[(int) (1)]-10)/(double)2;
 break; }
case 4: {
_speed = _bb[(int) (1)];
// Values above 200 are shifted down by 255, e.g. 254 becomes -1.
if (_speed>200) { 
_speed = (int) (_speed-255);};
// Three bytes form a 24-bit value, e.g. 0x01 0x86 0xA0 gives 100000.
_odo = (_bb[(int) (2)]*256+_bb[(int) (3)])*256+_bb[(int) (4)];
anywheresoftware.b4a.keywords.Common.CallSub(processBA,mostCurrent._main.getObject(),"RefreshFast");
// The first odometer frame after a start only seeds _odo_prev, so no kilometre is counted for it.
if (_first_km) { 
_odo_prev = _odo;
_first_km = anywheresoftware.b4a.keywords.Common.False;
 };
 // a new km has elapsed
if (_odo>_odo_prev) { 
// Any rise counts as one kilometre, even if the odometer moved by more than one.
_trip_distance = (long) (_trip_distance+1);
_wtmp = (long) (_s_vakm_pos/360000.0);
_i_vakm_pos = (int) (_wtmp);
_wtmp = (long) (_s_vakm_neg/360000.0);
_i_vakm_neg = (int) (_wtmp);
// _i is reused here for the distance integrated from current frames during this kilometre,
// truncated to an int.
_i = (int) (_trip_dist-_trip_dist_prev);
 // recalibrate against the odometer from the third new km on
if (_trip_distance>2) { 
// Dividing by 1000 / _i scales the coefficient by _i / 1000: if 1100 units were integrated over
// one odometer kilometre, the coefficient grows by 1.1, so later kilometres integrate to about
// 1000.
_dist_coef = (float) (_dist_coef/(double)(1000.0/(double)_i));
 };
_trip_dist_prev = _trip_dist;
// RefreshOdo runs before the km sums and counters are cleared, so main can read the finished
// kilometre's values.
anywheresoftware.b4a.keywords.Common.CallSub(processBA,mostCurrent._main.getObject(),"RefreshOdo");
_odo_prev = _odo;
_s_vakm_neg = (long) (0);
_s_vakm_pos = (long) (0);
_ctr_va_km = (int) (0);
_km_nbs = (int) (0);
 };
 break; }
}
;
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
}
