package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScoreDatabase extends SQLiteOpenHelper {

	private static final String NAME = "scores.db";
	private static final String TABLE = "scores";

	private static ScoreDatabase instance;

	public static synchronized ScoreDatabase getInstance() {
		if (instance == null) {
			instance = new ScoreDatabase(BoosterApplication.getInstance());
		}
		return instance;
	}

	private ScoreDatabase(Context context) {
		super(context, NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (timestamp INTEGER NOT NULL, score INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(ScoreEntry entry) {
		ContentValues values = new ContentValues();
		values.put("timestamp", entry.timestamp);
		values.put("score", entry.score);
		getWritableDatabase().insert(TABLE, null, values);
	}
}
