/*
 * Empty class with no fields or methods.
 */
package com.alridex.veda.model;

public class StudentAccount {
}
