/*
 * Stores ModelGradutiondStudentCompany records in the FinalDb database db_GradutiondCompany.
 * create puts the handle into the static db field, which every instance shares. It must run before
 * save, select or update, or those calls dereference null, and a later create replaces the handle.
 */
package com.zy.gp.i.gp.dal;

import android.content.Context;

import com.zy.gp.i.gp.model.ModelGradutiondStudentCompany;
import com.zy.gp.mm.interfaces.IDataBase;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class DALGradutiondStudentCompany implements IDataBase {
    public static FinalDb db = null;

    public void create(Context context) {
        db = FinalDb.create(context, "db_GradutiondCompany", true);
    }

    public Object save(Object obj) {
        ModelGradutiondStudentCompany model = (ModelGradutiondStudentCompany) obj;
        db.save(model);
        return model;
    }

    /**
     * Returns null both when no row matches and when the loaded id is zero or negative, so callers
     * need to test only for null.
     */
    public Object select(Object id) {
        ModelGradutiondStudentCompany model = db.findById(id, ModelGradutiondStudentCompany.class);
        if (model == null || model.getId() <= 0) {
            return null;
        }
        return model;
    }

    /**
     * An empty where, as in select(""), returns all rows through findAll. Other text, such as
     * "id=3", goes to findAllByWhere as a condition. A null where throws on equals.
     */
    public List<ModelGradutiondStudentCompany> select(String where) {
        if (where.equals("")) {
            return db.findAll(ModelGradutiondStudentCompany.class);
        }
        return db.findAllByWhere(ModelGradutiondStudentCompany.class, where);
    }

    public List select(Map<String, Object> where) {
        return null;
    }

    /**
     * A model with id 0 yields false and is never written. Otherwise the method returns true once
     * db.update returns.
     */
    public boolean update(Object obj) {
        ModelGradutiondStudentCompany model = (ModelGradutiondStudentCompany) obj;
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
