/*
 * The school's vision statement page of the about screen, a tab of
 * AboutViewPagerAdapter: its texts are shown as Message shows the principal's message, with
 * no picture.
 */
package com.alridex.veda.activities;

import com.alridex.veda.fragment.Message;

import java.util.List;

public class VisionStatement extends Message {

    public VisionStatement newInstance(List<String> list) {
        VisionStatement fragment = new VisionStatement();
        fragment.setArguments(newInstance(list, "").getArguments());
        return fragment;
    }
}
