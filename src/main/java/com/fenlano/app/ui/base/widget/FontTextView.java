/*
 * Applies a typeface loaded from an asset path to a text view. The path defaults to a string
 * resource, and a styled attribute can override it. Each loaded typeface is kept in a process-wide
 * map keyed by path, so later views with the same path reuse it instead of reading the asset
 * again.
 */
package com.fenlano.app.ui.base.widget;

import app.analytics2.ValueCache;
import app.di2.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import timber.log.Timber;

import java.util.Hashtable;

import androidx.appcompat.widget.AppCompatTextView;

public class FontTextView
  extends AppCompatTextView
{
  public FontTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    String fontPath = getContext().getString(2131951968);
    TypedArray array = getContext().obtainStyledAttributes(attrs, ResourceIds.noAttrIds);
    int count = array.getIndexCount();
    for (int i = 0; i < count; i++)
    {
      int index = array.getIndex(i);
      // Attribute 14 holds the font asset path.
      if (index == 14) {
        fontPath = array.getString(index);
      }
    }
    array.recycle();
    Context assetContext = getContext();
    // Loaded typefaces are shared between all instances.
    Hashtable typefaces = ValueCache.cache;
    Typeface typeface = null;
    // The check and the insert happen under one lock on the shared map, so two views created at
    // the same time cannot both load the same path.
    synchronized (typefaces)
    {
      boolean available = true;
      if (!typefaces.containsKey(fontPath)) {
        try
        {
          typefaces.put(fontPath, Typeface.createFromAsset(assetContext.getAssets(), fontPath));
        }
        catch (Exception e)
        {
          Timber.d("Could not get typeface '" + fontPath + "' because " + e.getMessage(), new Object[0]);
          // A failed load stores nothing, so the typeface stays null here and the next view with
          // this path tries the asset again.
          available = false;
        }
      }
      if (available) {
        typeface = (Typeface)typefaces.get(fontPath);
      }
    }
    setTypeface(typeface);
  }
}
