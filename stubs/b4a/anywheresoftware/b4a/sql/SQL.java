// Replaces the B4A runtime, which no registry serves: written from this app's callers, on the Android API.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** An SQLite database file. */
public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String name, boolean createIfNecessary) {
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, name).getPath(), null,
				createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
	}

	public void ExecNonQuery(String statement) {
		db.execSQL(statement);
	}

	public Cursor ExecQuery(String query) {
		return db.rawQuery(query, null);
	}

	public void Close() {
		db.close();
	}

	public static class CursorWrapper {
		private Cursor cursor;

		public void setObject(Cursor cursor) {
			this.cursor = cursor;
		}

		public int getRowCount() {
			return cursor.getCount();
		}

		public int getColumnCount() {
			return cursor.getColumnCount();
		}

		public void setPosition(int row) {
			cursor.moveToPosition(row);
		}

		public String GetColumnName(int column) {
			return cursor.getColumnName(column);
		}

		public String GetString2(int column) {
			return cursor.getString(column);
		}

		public double GetDouble2(int column) {
			return cursor.getDouble(column);
		}

		public int GetInt2(int column) {
			return cursor.getInt(column);
		}

		public long GetLong2(int column) {
			return cursor.getLong(column);
		}

		public void Close() {
			cursor.close();
		}
	}
}
