/*
 * Stand-in for the FishBun image picker (see com.sangcomz.fishbun.FishBun): the loader that draws
 * the album's thumbnails with Glide. The stand-in shows the system's picker, which draws its own.
 */
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
