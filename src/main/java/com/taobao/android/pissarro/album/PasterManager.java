/*
 * Entry point for loading paster groups, shared through one lazily created instance. loadPasters
 * asks StickerMappingLoader for the mapping. MappingLoadCallback then narrows the mapping with
 * filterByIds before each group is downloaded and parsed.
 */
package com.taobao.android.pissarro.album;

import android.content.Context;

import com.taobao.android.pissarro.album.entities.PasterGroup;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PasterManager {

  private static final String DEFAULT_GROUP_ID = "default";

  private static final String HOT_GROUP_ID = "hot";

  private static PasterManager instance;

  private StickerMappingLoader loader;

  /**
   * Not an Activity's context.
   */
  Context appContext;

  /**
   * The instance is created on the first call; later calls return it and ignore their context.
   */
  public static PasterManager getInstance(Context context) {
    if (instance == null) {
      instance = new PasterManager(context);
    }
    return instance;
  }

  private PasterManager(Context context) {
    appContext = context.getApplicationContext();
    loader = new StickerMappingLoader(context);
  }

  public void loadPasters(List<String> ids, PasterCallback callback) {
    loader.load(
        new MappingLoadCallback(this, ids, callback));
  }

  /**
   * For each id in order, picks the first item whose id matches ignoring case, so the result
   * follows the order of ids and a repeated id adds its item twice. If ids is empty or nothing
   * matches, it falls back to every item with id "default" or "hot", in mapping order. Example:
   * ids [B, x] on items [a, b, default] give [b], and ids [x] give [default].
   */
  List<StickerMappingLoader.MappingItem> filterByIds(List<String> ids,
      List<StickerMappingLoader.MappingItem> items) {
    List<StickerMappingLoader.MappingItem> result = new ArrayList<>();
    if (!CollectionUtils.isEmpty(ids)) {
      for (String id : ids) {
        for (StickerMappingLoader.MappingItem item : items) {
          if (id.equalsIgnoreCase(item.id)) {
            result.add(item);
            break;
          }
        }
      }
    }
    if (CollectionUtils.isEmpty(result)) {
      for (StickerMappingLoader.MappingItem item : items) {
        if (DEFAULT_GROUP_ID.equalsIgnoreCase(item.id)) {
          result.add(item);
        } else if (HOT_GROUP_ID.equalsIgnoreCase(item.id)) {
          result.add(item);
        }
      }
    }
    return result;
  }

  public interface PasterCallback {

    void onLoaded(List<PasterGroup> pasterGroups);

    void onFailure(String message);

  }

}
