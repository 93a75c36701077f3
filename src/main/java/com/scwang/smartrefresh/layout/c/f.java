package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.d;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class f implements b {
    @Override
    public void a(e layout, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void a(e layout, int headerHeight, int extendHeight) {
    }

    @Override
    public void b(e layout, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void b(e layout, int footerHeight, int extendHeight) {
    }

    @Override
    public void a(e layout, boolean success) {
    }

    @Override
    public void a(d layout, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void a(d layout, int footerHeight, int extendHeight) {
    }

    @Override
    public void b(d layout, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void b(d layout, int footerHeight, int extendHeight) {
    }

    @Override
    public void a(d layout, boolean success) {
    }

    @Override
    public void a(h header) {
    }

    @Override
    public void b(h header) {
    }

    @Override
    public void a(h header, RefreshState lastState, RefreshState newState) {
    }
}
