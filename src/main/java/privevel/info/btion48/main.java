/*
 * Runs the main screen of a B4A Android app. It turns Android lifecycle, key and menu callbacks
 * into events that processBA raises by name, and it holds the handlers for those events. onCreate
 * builds a BALayout and polls it with WaitForLayout until the layout has a size. afterFirstLayout
 * then runs the process globals once and the instance globals, and raises activity_create followed
 * by activity_resume. The handlers open an SQLite file under external storage and connect to a
 * paired Bluetooth serial device, which starts the scanner service. They show fields of the
 * scanner instance, log them into the ODOLOG and SECLOG tables, and draw the last logged
 * kilometres as stacked bars through charts. Static fields (processBA, mostCurrent, the SQL,
 * serial and history arrays) outlive each activity instance, while view wrappers belong to the
 * current instance.
 */
package privevel.info.btion48;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null while the screen is
	 * paused; the handlers reach views only through it and need a resumed instance.
	 */
	public static main mostCurrent;
	/**
	 * Reset on each onCreate and set once WaitForLayout sees a measured layout, so the create and
	 * resume sequence in afterFirstLayout runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised; it selects
	 * processBA creation in onCreate and is passed to activity_create as its firstTime argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the static state of main, scanner and charts is set
     * up once per process, even when the activity is created again.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = false;
    /**
     * Kept when the activity pauses without finishing, so that a later onCreate can finish that
     * older instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static java.lang.Class<?> getObject() {
		return main.class;
	}
	/**
	 * Gives the activity_keypress handler the first say on a key; true means the key is consumed
	 * and Android's default handling is skipped.
	 */
	private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		// subExists is asked once per instance and its answer cached, so each key press costs no
		// lookup.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no Boolean returned) or true consumes the key; false lets it fall
			// through to Android, except for Back.
			if (res == null || res == true)
				return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK){
				finish();
				return true;
            }
        }
		return false;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Same as the key-down path but for activity_keyup, with no special case for Back.
	 */
	private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
            else
				return false;
        }
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA and loads the handler table from this
        // class; later creations reuse it and finish any older instance still held in previousOne.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "privevel.info.btion48", "main");
			processBA.loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
        // The no-title feature has to be requested before setContentView, otherwise Android
        // rejects it.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Cleared until afterFirstLayout builds the new activityBA, so nothing reaches the BA of a
        // destroyed instance in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Layout size is not known yet in onCreate, so creation continues in WaitForLayout, which
        // is polled every 5 ms on the main handler.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            // A width of 0 means the layout has not been measured yet, so the check is posted
            // again instead of continuing.
            if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout parameters to the measured size before any view is loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the BA bound to this instance and raises the create and resume events in order; it is
	 * reached only through WaitForLayout.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "privevel.info.btion48", "main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals run only once per process, but globals run for every instance, which
        // resets the view wrappers and the history arrays before activity_create sees them.
        initializeProcessGlobals();		
        initializeGlobals();
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, that instance raises its
		// own resume, so this one stops here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 and later, so the menu
        // built from items added during activity_create is shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item, so a screen without menu items keeps it null.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false tells Android to show no menu when no item was ever added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // setShowAsAction is also called by reflection and only for items flagged for
                    // the bar; a failure is only printed and the item stays in the menu.
                    if (bmi.addToBar) {
						android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
                } catch (Exception e) {
					e.printStackTrace();
                }
			}
			// The event name is lower-cased with BA.cul, and the listener raises it with "_click"
			// appended.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
@Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (onKeyDownHandler(keyCode, event)) 
		return true;
	else 
		return super.onKeyDown(keyCode, event);
}
@Override
 public boolean onKeyUp(int keyCode, KeyEvent event) {
	if (onKeyUpHandler(keyCode, event)) 
		return true;
	else 
		return super.onKeyUp(keyCode, event);
}
	@Override
	public void onNewIntent(Intent intent) {
		this.setIntent(intent);
    }
	@Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before afterFirstLayout ran, and then no
        // pause event is raised.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The finishing flag is passed as the userclosed argument of activity_pause.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so onCreate can finish it if a new
        // instance is built.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
	@Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will skip only in the first time
            // Resume is posted rather than raised here, so it runs after onResume returns; on the
            // first resume afterFirstLayout raises it instead.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
    }
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Drops the message if the activity was paused or replaced before the post ran, so
			// resume is raised only for the instance that is current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Forwards every activity result to processBA, which dispatches it to whatever requested
		// it.
		processBA.onActivityResult(requestCode, resultCode, data);
        }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so a failure in them is not retried on a later
		// creation; checked exceptions are rethrown unchecked.
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				_process_globals();
				scanner._process_globals();
				charts._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
	/**
	 * True only between a resume and the next pause, following mostCurrent.
	 */
	public static boolean isAnyActivityVisible() {
		return mostCurrent != null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_connect = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_stop = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_connect = null;
public static String _dbfilepath = "";
public static String _dbfilename = "";
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static String _bt_macadr = "";
public static int _car_type = 0;
public static String _units = "";
public static float _spdfact = 0f;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_batt = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_fps = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_a = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_auto = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_odo = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_speed = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_v = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_w = null;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _admin = null;
/**
 * Static loop index reused by activity_resume, btn_connect_click and createstackedbarstab.
 */
public static int _i = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lg_alt = null;
public anywheresoftware.b4a.objects.LabelWrapper _lg_lat = null;
public anywheresoftware.b4a.objects.LabelWrapper _lg_lon = null;
public static anywheresoftware.b4a.gps.GPS _gps1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lg_speed = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_gps = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_whkm = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_graph = null;
/**
 * Count of stored kilometres and the index of the newest one; 0 means the history arrays hold
 * nothing.
 */
public static int _ctro = 0;
/**
 * Parallel arrays indexed from 1 to _ctro: odometer value and the two energy figures negated. Slot
 * 0 is never written and stays 0, so the first reading above zero counts as new.
 */
public static int[] _todo = null;
public static int[] _twpos = null;
public static int[] _twneg = null;
public static int _j = 0;
public static int _fps = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _phone2 = null;
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
public static double _whkm = 0;
public static long _datheur = 0L;
public anywheresoftware.b4a.objects.LabelWrapper _l_soc = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_trip = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_avgspeed = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_dist = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_time = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_whi = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_whkm = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_who = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_pc = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_cor = null;
public anywheresoftware.b4a.objects.LabelWrapper _lalt = null;
public static boolean _toggle_alt = false;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_gps = null;
public scanner _scanner = null;
public charts _charts = null;
/**
 * On the first creation it opens or creates the database, reads the stored address and factor,
 * then checks GPS and Bluetooth and connects; later creations only reset the altitude toggle.
 */
public static String  _activity_create(boolean _firstTime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
// The folder is created before the file check, because _dbfilepath points inside it.
File.MakeDir(File.getDirRootExternal(),"BT_CAN");
// Whether the file exists decides between creating the schema and reading the stored preferences;
// when firstTime is false neither branch does anything.
if (File.Exists(_dbfilepath,_dbfilename)==anywheresoftware.b4a.keywords.Common.False) {
// first start: create the database
if (_firstTime) { 
_sql1.Initialize(_dbfilepath,_dbfilename,anywheresoftware.b4a.keywords.Common.True);
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS  ODOLOG "+
"(TIMESTAMP INT, "+
"ODO INT,"+"B_SOC REAL,"+
" KM_NBS INT, WHPOS INT, "+
"WHNEG INT,"+"RR INT, GPS_LAT TEXT,"+
"GPS_LON TEXT, GPS_SPEED REAL,"+
"GPS_ALT REAL,BARO INT ,"+
"PRIMARY KEY (ODO)) ");
_sql1.ExecNonQuery("CREATE INDEX  ODOLOG_L1 ON ODOLOG (ODO DESC) ");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS SECLOG "+
"(TIMESTAMP INT, FPS INT,ODO INT,"+"SPEED REAL,"+
"B_VOLT REAL,"+"B_AMP REAL,"+
"B_SOC REAL,"+"RR INT, GPS_LAT TEXT,"+
"GPS_LON TEXT, GPS_SPEED REAL,"+
"GPS_ALT REAL,BARO INT ,"+
"PRIMARY KEY (TIMESTAMP)) ");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS PREFERENCES "+
"(BT_Macadr TEXT, "+
" CAR_TYPE INT,"+
" UNITS TEXT, "+
"SPDFACT REAL ) ");
// A single default row is inserted so that the later UPDATE statements in refreshodo and
// serial1_connected always have a row to change.
_sql1.ExecNonQuery("insert into PREFERENCES values( 'KK',0,'KK',57.75)");
_spdfact = (float) (57.75);
 }
}else {
// database exists: read the preferences
if (_firstTime) { 
_spdfact = (float) (57.75);
_sql1.Initialize(_dbfilepath,_dbfilename,anywheresoftware.b4a.keywords.Common.True);
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Set to one space so that, when PREFERENCES has no row, the length check below fails and the
// device chooser is shown.
_bt_macadr = " ";
_c.setObject((_sql1.ExecQuery("SELECT BT_Macadr, SPDFACT FROM PREFERENCES ")));
if ((_c.getRowCount()>0)) { 
_c.setPosition((int) (0));
_bt_macadr = _c.GetString2((int) (0));
_spdfact = (float) (_c.GetDouble2((int) (1)));
 };
_c.Close();
 };
}
if (_firstTime) { 
_gps1.Initialize("GPS");
if (_gps1.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
// With location services off, the system location settings screen is opened; startup continues
// without waiting for it.
Common.StartActivity(mostCurrent.activityBA,(Object)(_gps1.getLocationSettingsIntent()));
 };
_admin.Initialize(processBA,"admin");
_serial1.Initialize("Serial1");
if (_serial1.IsEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
// When Bluetooth is off, no connection is tried here; activity_resume asks the adapter to enable
// itself.
Common.Msgbox("Please enable Bluetooth.","",mostCurrent.activityBA);
 }else {
// a stored MAC address has 17 characters
if (_bt_macadr.length()==17) { 
_serial1.Connect(processBA,_bt_macadr);
 }else {
_btn_connect_click();
 };
 };
 };
_toggle_alt = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Undoes the keep-alive that activity_resume sets, so the screen lock works again while paused.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_phone2.ReleaseKeepAlive();
return "";
}
/**
 * Runs on every resume: enables Bluetooth if needed, reloads the layout, keeps the screen on,
 * hides the trip panel and rebuilds the history arrays from ODOLOG.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
if ((_admin.IsEnabled()==anywheresoftware.b4a.keywords.Common.False)) { 
if (_admin.Enable()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Error enabling Bluetooth adapter.",anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Enabling Bluetooth adapter...",anywheresoftware.b4a.keywords.Common.False);
 };
 };
// The layout is loaded on every resume, so the views of the last one are removed first.
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
// True requests the bright variant of the wake lock, which lasts until ReleaseKeepAlive.
_phone2.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_trip.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_trip.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_showconnectsts();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The newest ten kilometres are read in descending order and copied back in reverse below.
_c.setObject((_sql1.ExecQuery("SELECT odo,whpos,whneg FROM ODOLOG order by odo desc limit 10 ")));
_ctro = (int) (0);
// fill the tables from the last logged kilometres, oldest first
if ((_c.getRowCount()>0)) { 
{
final int step138 = -1;
final int limit138 = (int) (0);
// Walks the rows from last to first; e.g. rows 120,119,118 put 118 in slot 1, 119 in slot 2, 120
// in slot 3 and leave _ctro at 3.
_i = (int) (_c.getRowCount()-1) ;
for (;_i >= limit138 ;_i = _i + step138 ) {
_c.setPosition(_i);
_ctro = (int) (_ctro+1);
// The arrays hold 200 slots and _ctro starts at 1 here, so at most 10 rows are loaded; once
// _refreshodo fills slot 199 it moves the older kilometres down by one for each new one.
_todo[_ctro] = _c.GetInt2((int) (0));
// The stored WHPOS and WHNEG are negated, as refreshodo does with the live values.
_twpos[_ctro] = (int) (_c.GetInt2((int) (1))*-1);
_twneg[_ctro] = (int) (_c.GetInt2((int) (2))*-1);
 }
};
 };
_c.Close();
// Shows the odometer, logs it if it is above the last stored value, and redraws the chart when the
// graph panel is visible.
_refreshodo();
return "";
}
/**
 * Lets the user pick a paired device and connects to it; the outcome arrives later in
 * serial1_connected.
 */
public static String  _btn_connect_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _devices = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _res = 0;
_devices = new anywheresoftware.b4a.objects.collections.Map();
_devices = _serial1.GetPairedDevices();
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
{
final int step181 = 1;
final int limit181 = (int) (_devices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit181 ;_i = _i + step181 ) {
// The map keys become the list entries, and the value stored under the chosen key is used as the
// address.
_l.Add(_devices.GetKeyAt(_i));
 }
};
_res = 0;
// -1 leaves no entry preselected; the result is the index of the chosen entry or
// DialogResponse.CANCEL.
_res = anywheresoftware.b4a.keywords.Common.InputList(_l,"Choose device",(int) (-1),mostCurrent.activityBA);
if (_res!=DialogResponse.CANCEL) { 
_bt_macadr = BA.ObjectToString(_devices.Get(_l.Get(_res)));
_serial1.Connect(processBA,_bt_macadr);
 };
return "";
}
/**
 * Stops the scanner service, writes today's rows of both tables to text files, closes the database
 * and exits the app.
 */
public static String  _btn_stop_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(scanner.getObject()));
_exp_table("seclog");
_exp_table("odolog");
_sql1.Close();
_phone2.ReleaseKeepAlive();
_activity_pause(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
/**
 * Splits seconds into hours, minutes and seconds; e.g. 3725 gives 3725/3600 = 1 hour,
 * floor(3725/60)%60 = 2 minutes and 3725%60 = 5 seconds, shown as "1:02:05".
 */
public static String  _converttotimeformat(long _timeval) throws Exception{
String _result = "";
int _temptime = 0;
int _mm = 0;
int _hh = 0;
int _ss = 0;
_temptime = (int) (_timeval);
_mm = (int) (anywheresoftware.b4a.keywords.Common.Floor(_temptime/(double)60)%60);
_hh = (int) (anywheresoftware.b4a.keywords.Common.Floor(_temptime/(double)3600));
_ss = (int) (_temptime%60);
_result = anywheresoftware.b4a.keywords.Common.NumberFormat(_hh,(int) (1),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_mm,(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_ss,(int) (2),(int) (0));
return _result;
}
/**
 * Draws the stored kilometres as stacked bars in pnl_graph, one bar per slot from 1 to _ctro.
 */
public static String  _createstackedbarstab() throws Exception{
charts._bardata _b = null;
charts._graph _g = null;
_b = new charts._bardata();
_b.Initialize();
_b.Target = mostCurrent._pnl_graph;
// One spare bar width is left; e.g. a 400 pixel panel with _ctro = 9 gives bars 400/10 = 40 pixels
// wide.
_b.BarsWidth = (int) ((mostCurrent._pnl_graph.getWidth()/(double)(_ctro+1)));
_b.Stacked = anywheresoftware.b4a.keywords.Common.True;
// The two colours are given in the same order as the two values of each point below.
charts._addbarcolor(mostCurrent.activityBA,_b,_maketransparent(Colors.Yellow,(int) (230)));
charts._addbarcolor(mostCurrent.activityBA,_b,_maketransparent(Colors.Green,(int) (230)));
{
final int step407 = 1;
final int limit407 = _ctro;
_i = (int) (1) ;
for (;(step407 > 0 && _i <= limit407) || (step407 < 0 && _i >= limit407) ;_i += step407 ) {
// Each bar is labelled with its odometer value and stacks the negated WHNEG figure under the
// negated WHPOS figure.
charts._addbarpoint(mostCurrent.activityBA,_b,BA.NumberToString(_todo[_i]),new float[]{(float) (_twneg[_i]),(float) (_twpos[_i])});
 }
};
_g = new charts._graph();
_g.Initialize();
_g.Title = "Mod\u00e8le Visu Histo iOn";
_g.XAxis = "kM";
_g.YAxis = "WH/kM";
// The Y range is fixed at 0 to 250 in steps of 50 and does not adapt to the data.
_g.YStart = (float) (0);
_g.YEnd = (float) (250);
_g.YInterval = (float) (50);
_g.AxisColor = Colors.White;
charts._drawbarschart(mostCurrent.activityBA,_g,_b,Colors.Black);
return "";
}
// exports the rows of the table logged since midnight as a tab separated text file
public static String  _exp_table(String _tableaff) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _stw = null;
long _datt = 0L;
String _q = "";
int _nbrec = 0;
String[] _tableau1 = null;
long _datt1 = 0L;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_stw = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// Formatting today's date with "yyMMdd" and parsing it back drops the time of day, which gives
// midnight in milliseconds.
DateTime.setDateFormat("yyMMdd");
_datt = DateTime.getNow();
_datt = DateTime.DateParse(DateTime.Date(_datt));
_stw.Initialize();
_q = " where timestamp > "+BA.NumberToString(_datt);
// The table name is concatenated into the query, so only fixed names such as the two used in
// btn_stop_click should be passed.
_c.setObject((_sql1.ExecQuery("select * from "+_tableaff+_q)));
_nbrec = _c.getRowCount();
// The first row is selected before the column count and names are read.
_c.setPosition((int) (0));
_tableau1 = new String[_c.getColumnCount()];
java.util.Arrays.fill(_tableau1,"");
// DateTime formats are process-wide, so they are set here for the row stamps and set back to
// "yyMMdd" for the file name afterwards.
DateTime.setDateFormat("yy/MM/dd");
DateTime.setTimeFormat("HH:mm:ss");
_stw.Append("Date\t Time\t");
// Column 0 is skipped because it is the timestamp, written as the Date and Time columns instead.
for (int _col = 1; _col < _c.getColumnCount(); _col++) {
_tableau1[_col] = _c.GetColumnName(_col).toLowerCase();
_stw.Append(_tableau1[_col]+"\t");
 }
_stw.Append("\n");
for (int _row = 0; _row < _nbrec; _row++) {
_c.setPosition(_row);
// Column 0 is read as a millisecond time, which matches the DateTime.getNow values inserted into
// both tables.
_datt1 = _c.GetLong2((int) (0));
_stw.Append(DateTime.Date(_datt1)+"\t"+DateTime.Time(_datt1)+"\t");
for (int _col = 1; _col < _c.getColumnCount(); _col++) {
_tableau1[_col] = _c.GetString2(_col);
_stw.Append(_tableau1[_col]+"\t");
 }
_stw.Append("\n");
 }
_c.Close();
DateTime.setDateFormat("yyMMdd");
// The file lands next to the database and is named after the table and today's date, e.g. seclog_
// followed by the yyMMdd date and ".txt".
File.WriteString(_dbfilepath,_tableaff+"_"+DateTime.Date(DateTime.getNow())+".txt",String.valueOf(_stw));
return "";
}
/**
 * Gives each new activity instance fresh view wrappers and clears the history, which
 * activity_resume then refills from ODOLOG.
 */
public static String  _globals() throws Exception{
mostCurrent._btn_connect = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_stop = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_connect = new anywheresoftware.b4a.objects.LabelWrapper();
_i = 0;
_j = 0;
mostCurrent._pnl_batt = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_fps = new anywheresoftware.b4a.objects.LabelWrapper();
_whkm = 0;
mostCurrent._l_a = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_auto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_odo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_speed = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_v = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_w = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lg_alt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lg_lat = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lg_lon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lg_speed = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_gps = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._l_whkm = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_graph = new anywheresoftware.b4a.objects.PanelWrapper();
_ctro = 0;
// 200 slots with slot 0 unused leave room for 199 kilometres before refreshodo starts dropping the
// oldest.
_todo = new int[(int) (200)];
_twpos = new int[(int) (200)];
_twneg = new int[(int) (200)];
mostCurrent._l_soc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_trip = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_avgspeed = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_dist = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_time = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_whi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_whkm = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_who = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_pc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_cor = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lalt = new anywheresoftware.b4a.objects.LabelWrapper();
_toggle_alt = false;
mostCurrent._lbl_gps = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * The label text is the toggle state itself; refreshgps reads it to choose what lg_alt shows.
 */
public static String  _lalt_click() throws Exception{
if (mostCurrent._lalt.getText().equals("Alt")) { 
mostCurrent._lalt.setText((Object)("SoC"));
 }else {
mostCurrent._lalt.setText((Object)("Alt"));
 };
return "";
}
public static String  _lbl_gps_click() throws Exception{
return "";
}
// keeps the RGB part of clr and masks its alpha channel with alpha
public static int  _maketransparent(int _clr,int _alpha) throws Exception{
// The mask keeps the low 24 colour bits and the alpha bits that both share, so an opaque colour and
// an alpha of 230 give a colour with alpha 0xE6 and the same RGB.
return anywheresoftware.b4a.keywords.Common.Bit.And(_clr,anywheresoftware.b4a.keywords.Common.Bit.Or((int) (0xffffff),anywheresoftware.b4a.keywords.Common.Bit.ShiftLeft(_alpha,(int) (24))));
}
// saves a screenshot of the activity as a PNG file
public static String  _pnl_batt_click() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _refl = null;
anywheresoftware.b4a.agraham.reflection.Reflection _ref = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
// Date and time formats are set here for the file name and left that way for later callers.
DateTime.setDateFormat("yyMMdd");
DateTime.setTimeFormat("HHmmss");
_refl = new anywheresoftware.b4a.agraham.reflection.Reflection();
_ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
// The activity's BA is read by reflection and its "vg" field becomes the view tree that is drawn.
_refl.Target = (Object)(_refl.GetActivityBA(processBA));
_refl.Target = _refl.GetField("vg");
// The bitmap matches the activity size, so the whole screen fits in one image.
_b.InitializeMutable(mostCurrent._activity.getWidth(),mostCurrent._activity.getHeight());
_cv.Initialize2((android.graphics.Bitmap)(_b.getObject()));
// the wrapped android.graphics.Canvas is held in the "canvas" field
_ref.Target = _cv;
_ref.Target = _ref.GetField("canvas");
// Calls draw(Canvas) on the view group, which paints it into the bitmap behind the canvas.
_refl.RunMethod4("draw",new Object[]{_ref.Target},new String[]{"android.graphics.Canvas"});
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(_dbfilepath,"pict_"+DateTime.Date(DateTime.getNow())+"_"+DateTime.Time(DateTime.getNow())+".png",anywheresoftware.b4a.keywords.Common.False);
// Written as PNG at quality 100 into the database folder, named with the current date and time.
_b.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_out.Close();
return "";
}
/**
 * Any touch on the graph panel, whatever the action, swaps it for the trip panel.
 */
public static String  _pnl_graph_touch(int _action,float _x,float _y) throws Exception{
mostCurrent._pnl_trip.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_trip.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_graph.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_graph.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _pnl_trip_touch(int _action,float _x,float _y) throws Exception{
mostCurrent._pnl_trip.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_trip.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_graph.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_graph.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The chart is drawn only when at least two kilometres are stored.
if (_ctro>1) { 
_createstackedbarstab();
 };
return "";
}
/**
 * Runs once per process through initializeProcessGlobals; sets the database location and creates
 * the GPS, Bluetooth, serial and wake-lock objects that the handlers share.
 */
public static String  _process_globals() throws Exception{
_dbfilepath = "";
_dbfilepath = File.getDirRootExternal()+"/BT_CAN";
_dbfilename = "";
_dbfilename = "btcan.db";
_sql1 = new anywheresoftware.b4a.sql.SQL();
_bt_macadr = "";
_car_type = 0;
_units = "";
_spdfact = 0f;
_fps = 0;
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_gps1 = new anywheresoftware.b4a.gps.GPS();
_phone2 = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_serial1 = new anywheresoftware.b4a.objects.Serial();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_datheur = 0L;
return "";
}
public static String  _refreshfast() throws Exception{
mostCurrent._l_speed.setText((Object)(mostCurrent._scanner._speed));
mostCurrent._l_a.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._b_amp,(int) (0),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._l_v.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._b_volt,(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
// Readings above 9999 in magnitude are shown in kilowatts with one decimal; e.g. 12345 becomes
// "12.3 KW".
if (mostCurrent._scanner._b_w>9999 || mostCurrent._scanner._b_w<(-9999)) { 
mostCurrent._l_w.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._b_w/(double)1000,(int) (1),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)+" KW"));
 }else {
mostCurrent._l_w.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._b_w,(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True)));
 };
// Divides the _b_w reading by the scanner speed; e.g. 3000 at a speed of 60 gives 50.
_whkm = mostCurrent._scanner._b_w/(double)mostCurrent._scanner._speed;
mostCurrent._l_whkm.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(_whkm,(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lg_speed.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._scanner._gps_speed,(int) (0),(int) (1))));
return "";
}
public static String  _refreshgps() throws Exception{
mostCurrent._lg_speed.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._scanner._gps_speed,(int) (0),(int) (1))));
if (mostCurrent._lalt.getText().equals("Alt")) { 
mostCurrent._lg_alt.setText((Object)(mostCurrent._scanner._gps_alt));
 }else {
mostCurrent._lg_alt.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._b_soc,(int) (2),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
 };
return "";
}
/**
 * Appends the scanner's odometer to the history and to ODOLOG when it has grown, then redraws the
 * chart if the graph panel is visible.
 */
public static String  _refreshodo() throws Exception{
long _now = 0L;
float _coef = 0f;
mostCurrent._l_odo.setText((Object)(mostCurrent._scanner._odo));
// a new kilometre: store it in the tables and in the log
if (mostCurrent._scanner._odo>_todo[_ctro]) { 
// When slot 199 is filled, slots 2..199 move down to 1..198 and the count drops to 198, so the new
// value lands in slot 199 and the oldest is dropped.
if (_ctro==_todo.length-1) { 
System.arraycopy(_todo,2,_todo,1,_ctro-1);
System.arraycopy(_twpos,2,_twpos,1,_ctro-1);
System.arraycopy(_twneg,2,_twneg,1,_ctro-1);
_ctro = (int) (_ctro-1);
 };
_ctro = (int) (_ctro+1);
_todo[_ctro] = mostCurrent._scanner._odo;
_twpos[_ctro] = (int) (mostCurrent._scanner._i_vakm_pos*-1);
_twneg[_ctro] = (int) (mostCurrent._scanner._i_vakm_neg*-1);
_now = DateTime.getNow();
// Values follow the ODOLOG column order, with the two GPS coordinates quoted as text; ODO is the
// primary key, and the check above lets each kilometre in only once.
_sql1.ExecNonQuery("INSERT INTO ODOLOG VALUES("+BA.NumberToString(_now)+","+BA.NumberToString(mostCurrent._scanner._odo)+","+BA.NumberToString(mostCurrent._scanner._b_soc)+","+BA.NumberToString(mostCurrent._scanner._km_nbs)+","+BA.NumberToString(mostCurrent._scanner._i_vakm_pos)+","+BA.NumberToString(mostCurrent._scanner._i_vakm_neg)+","+BA.NumberToString(mostCurrent._scanner._autonomie)+",'"+mostCurrent._scanner._gps_lat+"','"+mostCurrent._scanner._gps_lon+"',"+BA.NumberToString(mostCurrent._scanner._gps_speed)+","+BA.NumberToString(mostCurrent._scanner._gps_alt)+","+BA.NumberToString(mostCurrent._scanner._mb)+")");
// The stored speed factor is the scanner's distance coefficient divided by 36; e.g. 1800 gives 50.
_coef = (float) (mostCurrent._scanner._dist_coef/(double)36);
_sql1.ExecNonQuery("UPDATE PREFERENCES SET SPDFACT ="+BA.NumberToString(_coef));
 };
if ((_ctro>1) && mostCurrent._pnl_graph.getVisible()) { 
_createstackedbarstab();
 };
return "";
}
/**
 * Shows the slower scanner values, logs one SECLOG row when the fps value is above 90, and
 * refreshes the trip figures.
 */
public static String  _refreshsec() throws Exception{
long _datheurl = 0L;
mostCurrent._lbl_fps.setText((Object)(mostCurrent._scanner._fps));
mostCurrent._l_soc.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._b_soc,(int) (2),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._l_auto.setText((Object)(mostCurrent._scanner._autonomie));
mostCurrent._l_odo.setText((Object)(mostCurrent._scanner._odo));
_datheurl = 0L;
_datheurl = DateTime.getNow();
if (mostCurrent._scanner._fps>90) { 
// TIMESTAMP is the SECLOG primary key, so two inserts in the same millisecond cannot both be
// stored.
_sql1.ExecNonQuery("INSERT INTO SECLOG VALUES("+BA.NumberToString(_datheurl)+","+BA.NumberToString(mostCurrent._scanner._fps)+","+BA.NumberToString(mostCurrent._scanner._odo)+","+BA.NumberToString(mostCurrent._scanner._speed)+","+BA.NumberToString(mostCurrent._scanner._b_volt)+","+BA.NumberToString(mostCurrent._scanner._b_amp)+","+BA.NumberToString(mostCurrent._scanner._b_soc)+","+BA.NumberToString(mostCurrent._scanner._autonomie)+",'"+mostCurrent._scanner._gps_lat+"','"+mostCurrent._scanner._gps_lon+"',"+BA.NumberToString(mostCurrent._scanner._gps_speed)+","+BA.NumberToString(mostCurrent._scanner._gps_alt)+","+BA.NumberToString(mostCurrent._scanner._mb)+")");
 };
// trip figures are only refreshed while the trip panel is shown
if (mostCurrent._pnl_trip.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lbl_time.setText((Object)(_converttotimeformat(mostCurrent._scanner._trip_nbs)));
// Trip distance is divided by 1000 and shown with two decimals; e.g. 12345 becomes 12.35.
mostCurrent._lbl_dist.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._trip_dist/(double)1000,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_who.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._trip_wh_neg,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True)));
mostCurrent._lbl_whi.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._trip_wh_pos,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True)));
// The ratio of the trip's _s_vatrip_pos to _s_vatrip_neg is shown as a percentage with its sign
// flipped; e.g. -200 over 1000 gives 20 %.
mostCurrent._lbl_pc.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2((mostCurrent._scanner._s_vatrip_pos/(double)mostCurrent._scanner._s_vatrip_neg)*-100,(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+" %"));
// Distance over seconds divided by 3.6; e.g. 10000 over 1800 seconds gives 10000/500 = 20.
mostCurrent._lbl_avgspeed.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._trip_dist/(double)(mostCurrent._scanner._trip_nbs/3.6),(int) (0),(int) (1),(int) (1),anywheresoftware.b4a.keywords.Common.False)));
// Trip energy per 1000 distance units; e.g. 1500 over a distance of 10000 gives 1500/10 = 150.
mostCurrent._lbl_whkm.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(((mostCurrent._scanner._trip_wh_neg+mostCurrent._scanner._trip_wh_pos)/(double)(mostCurrent._scanner._trip_dist/(double)1000)),(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._lbl_cor.setText((Object)(anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._scanner._dist_coef/(double)36,(int) (2),(int) (3),(int) (3),anywheresoftware.b4a.keywords.Common.False)));
 };
return "";
}
/**
 * On success the chosen address is saved, the scanner service is started and the label turns
 * yellow; on failure it turns red.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connected successfully",anywheresoftware.b4a.keywords.Common.False);
_sql1.ExecNonQuery("UPDATE PREFERENCES SET BT_Macadr ='"+_bt_macadr+"'");
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,(Object)(scanner.getObject()));
mostCurrent._lbl_connect.setColor(Colors.Yellow);
mostCurrent._lbl_connect.setText((Object)("1 service started"));
 }else {
mostCurrent._lbl_connect.setColor(Colors.Red);
mostCurrent._lbl_connect.setText((Object)("0 Not Connected"));
 };
return "";
}
public static String  _showconnectsts() throws Exception{
// Text comes from the scanner's message; the label turns green while the scanner reports a
// connection and yellow otherwise.
mostCurrent._lbl_connect.setText((Object)(mostCurrent._scanner._msg1));
if (mostCurrent._scanner._connected) { 
mostCurrent._lbl_connect.setColor(Colors.Green);
 }else {
mostCurrent._lbl_connect.setColor(Colors.Yellow);
 };
return "";
}
}
