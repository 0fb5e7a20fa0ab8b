/*
 * The school's rules page of the about screen, a tab of AboutViewPagerAdapter: its texts are
 * shown as Message shows the principal's message, with no picture.
 */
package com.alridex.veda.activities;

import com.alridex.veda.fragment.Message;

import java.util.List;

public class Rules extends Message {

    public Rules newInstance(List<String> list) {
        Rules fragment = new Rules();
        fragment.setArguments(newInstance(list, "").getArguments());
        return fragment;
    }
}
