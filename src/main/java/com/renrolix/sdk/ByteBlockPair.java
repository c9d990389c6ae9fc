/*
 * Holds two byte arrays as a pair and returns the stored references as they are, with no copying
 * or checks; the nested ViewHolder groups a TextView and an ImageButton.
 */
package com.renrolix.sdk;

import android.widget.ImageButton;
import android.widget.TextView;

final class ByteBlockPair
{
  private final byte[] firstBytes;
  private final byte[] secondBytes;
  
  ByteBlockPair(byte[] firstBytes, byte[] secondBytes)
  {
    this.firstBytes = firstBytes;
    this.secondBytes = secondBytes;
  }
  
  public byte[] getFirstBytes()
  {
    return this.firstBytes;
  }
  
  public byte[] getSecondBytes()
  {
    return this.secondBytes;
  }
  
  class ViewHolder
  {
    TextView textView;
    ImageButton imageButton;
    
    private ViewHolder() {}
  }
}
