/*
 * Stores ModelGradutiondStudentWeekly records in the FinalDb database db_GradutiondWeekly. create
 * sets the static db field shared by all instances and must run before save, select or update.
 * Lookup by id treats an empty ZJBH as not found, while update checks the numeric id.
 */
package com.zy.gp.i.gp.dal;

import android.content.Context;

import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALGradutiondStudentWeekly implements IDataBase {
    public static FinalDb db = null;

    public void create(Context context) {
        db = FinalDb.create(context, "db_GradutiondWeekly", true);
    }

    public Object save(Object obj) {
        ModelGradutiondStudentWeekly model = (ModelGradutiondStudentWeekly) obj;
        db.save(model);
        return model;
    }

    /**
     * Returns null when the row is absent or when its ZJBH equals the empty string; the numeric id
     * is not tested.
     */
    public Object select(Object id) {
        ModelGradutiondStudentWeekly model = db.findById(id, ModelGradutiondStudentWeekly.class);
        if (model == null || model.getZJBH().equals("")) {
            return null;
        }
        return model;
    }

    /**
     * The empty string returns all rows through findAll; anything else is used as a findAllByWhere
     * condition. A null where throws on equals.
     */
    public List<ModelGradutiondStudentWeekly> select(String where) {
        if (where.equals("")) {
            return db.findAll(ModelGradutiondStudentWeekly.class);
        }
        return db.findAllByWhere(ModelGradutiondStudentWeekly.class, where);
    }

    public List select(Map<String, Object> where) {
        return null;
    }

    /**
     * An id of zero or below yields false with no write; for example, id 7 is updated and returns
     * true.
     */
    public boolean update(Object obj) {
        ModelGradutiondStudentWeekly model = (ModelGradutiondStudentWeekly) obj;
        if (model.getId() <= 0) {
            return false;
        }
        db.update(model);
        return true;
    }

    public boolean detele(Object obj) {
        return false;
    }

    public boolean detele(String where) {
        return false;
    }
}
