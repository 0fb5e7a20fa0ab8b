/*
 * The school's introduction page of the about screen, a tab of
 * AboutViewPagerAdapter: its texts are shown as Message shows the principal's message, with
 * no picture.
 */
package com.alridex.veda.activities;

import com.alridex.veda.fragment.Message;

import java.util.List;

public class Introduction extends Message {

    public Introduction newInstance(List<String> list) {
        Introduction fragment = new Introduction();
        fragment.setArguments(newInstance(list, "").getArguments());
        return fragment;
    }
}
