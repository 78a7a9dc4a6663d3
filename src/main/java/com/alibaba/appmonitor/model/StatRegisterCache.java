/*
 * Keeps a short in-memory list of registers and finds one by module and monitor point. On a miss
 * it falls back to the register store and keeps what it loads. getInstance lazily builds one
 * shared cache, while create builds separate caches with a chosen initial size.
 */
package com.alibaba.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.RegisterStore;

/**
 * 注册列表
 */
public class StatRegisterCache {

    /**
     * Initial list capacity only; the list grows past it.
     */
    private static final int DEFAULT_CAPACITY = 3;
    private static StatRegisterCache INSTANCE;

    public static StatRegisterCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StatRegisterCache(DEFAULT_CAPACITY);
        }
        return INSTANCE;
    }

    public static StatRegisterCache create(int capacity) {
        return new StatRegisterCache(capacity);
    }

    public List<StatRegister> registers;

    private StatRegisterCache(int capacity) {
        registers = new ArrayList<StatRegister>(capacity);
    }

    public void add(StatRegister statRegister) {
        // Removing before adding moves an equal register to the end, so the list holds it once.
        if (registers.contains(statRegister)) {
            registers.remove(statRegister);
        }
        registers.add(statRegister);
    }

    public boolean remove(StatRegister statRegister) {
        // Returns true when the register was absent, so true means it is no longer listed.
        if (registers.contains(statRegister)) {
            return registers.remove(statRegister);
        }
        return true;
    }

    public StatRegister findRegister(String module, String monitorPoint) {
        if (module == null || monitorPoint == null || registers == null) {
            return null;
        }

        int len = registers.size();
        for (int i = 0; i < len; i++) {
            StatRegister register = registers.get(i);
            // Matches on module and point only, ignoring the extra tag; a listed register with a
            // null module or point makes equals throw.
            if (register != null && register.getModule().equals(module) && register.getMonitorPoint().equals(monitorPoint)) {
                return register;
            }
        }

        // On a miss the stored register is appended, so later lookups for the same pair hit the
        // list.
        StatRegister register = RegisterStore.getInstance().load(module, monitorPoint);
        if (register != null) {
            registers.add(register);
        }
        return register;
    }
}
