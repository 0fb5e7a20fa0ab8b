/*
 * Keeps the students logged in on this device as a JSON list under the "studentList" preference,
 * so switching back to one of them needs no network.
 */
package com.alridex.veda.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.model.Student;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StudentAccountHelper {
    private SharedPreferences preferences;

    public StudentAccountHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public List<Student> getStudentList() {
        // A missing preference reads as "[]", giving an empty list.
        Student[] students = new Gson().fromJson(preferences.getString(SharedPreferenceConstants.studentList, "[]"), Student[].class);
        // Copied into an ArrayList because Arrays.asList is fixed-size, and addStudent and
        // removeStudent change the list.
        return new ArrayList<>(Arrays.asList(students));
    }

    public void addStudent(Student student) {
        List<Student> students = getStudentList();
        // Appends without checking for an existing entry, so one user can be listed twice.
        students.add(student);
        preferences.edit().putString(SharedPreferenceConstants.studentList, new Gson().toJson(students)).apply();
    }

    public void removeStudent(String userName) {
        List<Student> students = getStudentList();
        // Walking backwards lets remove(i) run without skipping the next element. The match
        // ignores case and removes every matching entry.
        for (int i = students.size() - 1; i >= 0; i--) {
            if (students.get(i).getUserName().equalsIgnoreCase(userName)) {
                students.remove(i);
            }
        }
        // apply() writes in the background; a getStudentList call right after still reads the new
        // value.
        preferences.edit().putString(SharedPreferenceConstants.studentList, new Gson().toJson(students)).apply();
    }
}
