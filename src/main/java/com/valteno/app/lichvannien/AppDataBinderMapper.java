/*
 * Maps data-binding layout tags and binding-resource ids for this package. Its own tables hold no
 * layouts, so getDataBinder returns null and getLayoutId returns 0 for anything it is asked.
 * collectDependencies names the library's base-adapters mapper as a further mapper to consult.
 */
package com.valteno.app.lichvannien;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Layout ids whose root view must carry a tag. It starts empty and nothing here adds to it, so
   * get returns the default 0 for every id and the tag check is skipped.
   */
  private static final SparseIntArray tagRequired = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View v, int layoutId) {
    if(tagRequired.get(layoutId) > 0) {
      if(v.getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for unknown tags.
    if (tag == null) return 0;
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // Null or empty arrays return null before view[0] is read.
    if(view == null || (view.length == 0)) return null;
    if(tagRequired.get(layoutId) > 0) {
      if(view[0].getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for ids not stored; only id 0, "_all", is present.
    return BrIdHolder.brNames.get(id);
  }

  private static class BrIdHolder {
    static final SparseArray<String> brNames = new SparseArray<String>(2);
    static {
      brNames.put(0, "_all");
    }
  }

  private static class LayoutIdHolder {
    /**
     * Empty map, so every non-null tag misses and getLayoutId returns 0.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
