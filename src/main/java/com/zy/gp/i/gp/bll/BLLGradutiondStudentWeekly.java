/*
 * Passes every create, save, select, update and detele call unchanged to a
 * DALGradutiondStudentWeekly and returns its result as is. Call create first: the data layer's
 * database handle is a static field that stays null until then. Because that field is shared, one
 * create serves all instances.
 */
package com.zy.gp.i.gp.bll;

import android.content.Context;

import com.zy.gp.i.gp.dal.DALGradutiondStudentWeekly;
import com.zy.gp.i.gp.model.ModelGradutiondStudentWeekly;

import java.util.List;
import java.util.Map;

public class BLLGradutiondStudentWeekly {
    private DALGradutiondStudentWeekly dal = new DALGradutiondStudentWeekly();

    public void create(Context context) {
        this.dal.create(context);
    }

    public Object save(Object obj) {
        return this.dal.save(obj);
    }

    /**
     * Yields null for no match, and also for a record whose ZJBH is the empty string.
     */
    public Object select(Object id) {
        return this.dal.select(id);
    }

    public List<ModelGradutiondStudentWeekly> select(String where) {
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
