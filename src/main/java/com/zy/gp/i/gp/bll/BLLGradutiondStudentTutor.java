/*
 * Passes every create, save, select, update and detele call unchanged to a
 * DALGradutiondStudentTutor and returns its result as is. create must come first, because the data
 * layer's database handle is a static field that stays null until then. That field is shared by
 * every instance.
 */
package com.zy.gp.i.gp.bll;

import android.content.Context;

import com.zy.gp.i.gp.dal.DALGradutiondStudentTutor;
import com.zy.gp.i.gp.model.ModelGradutiondStudentTutor;

import java.util.List;
import java.util.Map;

public class BLLGradutiondStudentTutor {
    private DALGradutiondStudentTutor dal = new DALGradutiondStudentTutor();

    public void create(Context context) {
        this.dal.create(context);
    }

    public Object save(Object obj) {
        return this.dal.save(obj);
    }

    /**
     * Yields null both for no match and for a record whose id is zero or negative.
     */
    public Object select(Object id) {
        return this.dal.select(id);
    }

    public List<ModelGradutiondStudentTutor> select(String where) {
        return this.dal.select(where);
    }

    public List select(Map<String, Object> where) {
        return this.dal.select(where);
    }

    public boolean update(Object obj) {
        return this.dal.update(obj);
    }

    public boolean detele(Object id) {
        return this.dal.detele(id);
    }

    public boolean detele(String where) {
        return this.dal.detele(where);
    }
}
