/*
 * Plain record for one texture frame: normalised texture coordinates, its pixel rectangle and
 * size, flip flags and its position in the atlas. The fields are package-private and have no logic
 * attached.
 */
package com.calravo.module;

class t_tex_info
{         
      float tex_coord_x;
      float tex_coord_xl;
      float tex_coord_y;
      float tex_coord_yl;

      float tex_coord_x2;
      float tex_coord_y2;

      int start_x;
      int start_y;
      int end_x;
      int end_y;
      int width;
      int height;

      int xl;         
      int yl;

      int flip_x;
      int flip_y;

      int tex_x;  //atlas x
      int tex_y;  //atlas y

}
