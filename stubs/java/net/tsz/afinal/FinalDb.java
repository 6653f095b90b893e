/*
 * Stand-in for afinal's FinalDb (net.tsz.afinal), which no registry serves: a small ORM over Android's SQLiteDatabase
 * with only the members this app calls. A class maps to the table named by its @Table; each field to the column named
 * by its @Id or @Property, or by its own name when it has neither. The table is created on first use, an int @Id is
 * filled by SQLite on insert, and a where string is used as the caller gives it.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

public class FinalDb {
	private static final Map<String, FinalDb> opened = new HashMap<String, FinalDb>();
	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * isDebug is ignored here, whereas afinal logs each SQL statement when it is true.
	 */
	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug) {
		String path = context.getDatabasePath(dbName).getPath();
		FinalDb finalDb = opened.get(path);
		if (finalDb == null || !finalDb.db.isOpen()) {
			finalDb = new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			opened.put(path, finalDb);
		}
		return finalDb;
	}

	public void save(Object entity) {
		Field id = idField(entity.getClass());
		ContentValues values = values(entity, id);
		long rowId = db.insert(table(entity.getClass()), null, values);
		try {
			// Fills an int @Id from the new row id, which afinal's save does not do; afinal keeps
			// that for saveBindId.
			if (id != null && id.getType() == int.class && rowId > 0) {
				id.setInt(entity, (int) rowId);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void update(Object entity) {
		Field id = idField(entity.getClass());
		try {
			db.update(table(entity.getClass()), values(entity, id), column(id) + "=?",
					new String[] { String.valueOf(id.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public <T> T findById(Object id, Class<T> clazz) {
		List<T> list = query(clazz, column(idField(clazz)) + "=?", new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, strWhere, null);
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		String table = table(clazz);
		db.execSQL("DELETE FROM " + table + (strWhere == null || strWhere.length() == 0 ? "" : " WHERE " + strWhere));
	}

	private <T> List<T> query(Class<T> clazz, String where, String[] args) {
		String sql = "SELECT * FROM " + table(clazz) + (where == null || where.length() == 0 ? "" : " WHERE " + where);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field field : fields(clazz)) {
					int index = cursor.getColumnIndex(column(field));
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					// Only int and String fields are read back here. afinal also converts types
					// such as long, boolean and Date.
					if (field.getType() == int.class) {
						field.setInt(entity, cursor.getInt(index));
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private ContentValues values(Object entity, Field id) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(entity.getClass())) {
				if (!field.equals(id)) {
					Object value = field.get(entity);
					values.put(column(field), value == null ? null : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	private synchronized String table(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		String name = table != null ? table.name() : clazz.getSimpleName();
		if (tables.add(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
			Field id = idField(clazz);
			for (Field field : fields(clazz)) {
				sql.append(column(field)).append(field.equals(id) ? " INTEGER PRIMARY KEY AUTOINCREMENT, " : " TEXT, ");
			}
			sql.setLength(sql.length() - 2);
			db.execSQL(sql.append(")").toString());
		}
		return name;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Field idField(Class<?> clazz) {
		for (Field field : fields(clazz)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
		}
		return null;
	}

	private static String column(Field field) {
		if (field.isAnnotationPresent(Id.class)) {
			return field.getAnnotation(Id.class).column();
		}
		Property property = field.getAnnotation(Property.class);
		return property != null ? property.column() : field.getName();
	}
}
