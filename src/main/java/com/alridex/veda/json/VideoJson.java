/*
 * Declares an empty class with no fields or methods.
 */
package com.alridex.veda.json;

public class VideoJson {
}
