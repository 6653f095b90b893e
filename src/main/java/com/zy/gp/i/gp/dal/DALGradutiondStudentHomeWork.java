/*
 * Stores ModelGradutiondStudentHomeWork records in the FinalDb database db_GradutiondHomeWork.
 * create sets the static db field shared by all instances, so it must come before any save, select
 * or update. select(Object) treats an empty TWBH as not found, while update relies on the numeric
 * id.
 */
package com.zy.gp.i.gp.dal;

import android.content.Context;

import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWork;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALGradutiondStudentHomeWork implements IDataBase {
    public static FinalDb db = null;

    public void create(Context context) {
        db = FinalDb.create(context, "db_GradutiondHomeWork", true);
    }

    public Object save(Object obj) {
        ModelGradutiondStudentHomeWork model = (ModelGradutiondStudentHomeWork) obj;
        db.save(model);
        return model;
    }

    /**
     * Returns null when no row matches, or when the loaded record's TWBH equals the empty string;
     * the id itself is not checked here.
     */
    public Object select(Object id) {
        ModelGradutiondStudentHomeWork model = db.findById(id, ModelGradutiondStudentHomeWork.class);
        if (model == null || model.getTWBH().equals("")) {
            return null;
        }
        return model;
    }

    /**
     * The empty string selects every row with findAll. Any other text goes to findAllByWhere as
     * the condition, for example "id=3". A null where throws.
     */
    public List<ModelGradutiondStudentHomeWork> select(String where) {
        if (where.equals("")) {
            return db.findAll(ModelGradutiondStudentHomeWork.class);
        }
        return db.findAllByWhere(ModelGradutiondStudentHomeWork.class, where);
    }

    public List select(Map<String, Object> where) {
        return null;
    }

    /**
     * Rejects ids of zero or below by returning false without writing; any positive id is passed
     * to db.update and reported as true.
     */
    public boolean update(Object obj) {
        ModelGradutiondStudentHomeWork model = (ModelGradutiondStudentHomeWork) obj;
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
