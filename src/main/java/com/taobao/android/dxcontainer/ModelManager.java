/*
 * Indexes container models by id and by tag. collectModels walks a model tree depth-first. For
 * each node it sets the layout adapter, gathers the template and fills maps the caller supplies;
 * putAllModels and putAllModelsByTag can then merge those maps in. Lookups that miss record an
 * error tagged with the container name and return null. Empty keys return null without recording
 * anything.
 */
package com.taobao.android.dxcontainer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TemplateItem;

public class ModelManager {
  Map<String, ContainerModel> modelsById = new HashMap<>();
  Map<String, List<ContainerModel>> modelsByTag = new HashMap<>();
  private String containerName;

  ModelManager(String containerName) {
    this.containerName = containerName;
  }

  public ContainerModel getModelById(String id) {
    if (!TextUtils.isEmpty(id)) {
      ContainerModel model = modelsById.get(id);
      if (model == null) {
        Monitor.recordError(containerName, null, "DXContainer_EngineModel", 4017,
            "modelId=" + id + "get model by id model not found");
      }
      return model;
    }
    return null;
  }

  public List<ContainerModel> getModelsByTag(String tag) {
    if (!TextUtils.isEmpty(tag)) {
      List<ContainerModel> models = modelsByTag.get(tag);
      if (models == null) {
        Monitor.recordError(containerName, null, "DXContainer_EngineModel", 4018,
            "tag=" + tag + "get model by tag model not found");
      }
      return models;
    }
    return null;
  }

  public void removeModel(ContainerModel model) {
    if (model == null) {
      return;
    }
    // Removes whatever is stored under this id, even if it is a different model with the same id.
    modelsById.remove(model.getId());
    if (!TextUtils.isEmpty(model.getTag())) {
      List<ContainerModel> models = modelsByTag.get(model.getTag());
      if (models != null) {
        models.remove(model);
      }
    }
  }

  public void addModel(ContainerModel model) {
    // A null model throws here. A repeated id replaces the earlier entry in the id map, but the
    // tag list keeps both models.
    modelsById.put(model.getId(), model);
    String tag = model.getTag();
    if (!TextUtils.isEmpty(tag)) {
      List<ContainerModel> models = modelsByTag.get(model.getTag());
      if (models != null) {
        models.add(model);
      } else {
        List<ContainerModel> models1 = new ArrayList<>();
        models1.add(model);
        modelsByTag.put(tag, models1);
      }
    }
  }

  public void putAllModels(Map<String, ContainerModel> modelMap) {
    if (modelMap != null && !modelMap.isEmpty()) {
      // Entries with ids already present are overwritten by the incoming map.
      modelsById.putAll(modelMap);
    }
  }

  public void putAllModelsByTag(Map<String, List<ContainerModel>> modelMap) {
    if (modelMap != null && !modelMap.isEmpty()) {
      for (String key : modelMap.keySet()) {
        List<ContainerModel> models = modelMap.get(key);
        if (models != null && !models.isEmpty()) {
          List<ContainerModel> models1 = modelsByTag.get(key);
          if (models1 != null) {
            // Lists are appended, not deduplicated, so merging the same tag map twice doubles its
            // entries.
            models1.addAll(models);
          } else {
            // The incoming list is copied, so the caller's list and this index do not share one
            // list.
            modelsByTag.put(key, new ArrayList<ContainerModel>(models));
          }
        }
      }
    }
  }

  public void collectModels(ContainerAdapter layoutAdapter,
                            List<TemplateItem>templates,
                            Map<String, ContainerModel> outModelsById,
                            Map<String, List<ContainerModel>> outModelsByTag,
                            ContainerModel modelNeedFlatten) {
    if (modelNeedFlatten == null || templates==null || outModelsById==null || outModelsByTag==null) {
      return;
    }
    // Every node in the tree, not just the root, gets the adapter, because the recursion below
    // repeats this step.
    modelNeedFlatten.setLayoutAdapter(layoutAdapter);
    //add template
    TemplateItem template = modelNeedFlatten.getTemplate();
    if (template != null) {
      templates.add(template);
    }

    //add to modelsById
    String id = modelNeedFlatten.getId();
    if (!TextUtils.isEmpty(id)) {
      outModelsById.put(id, modelNeedFlatten);
    }

    //add to modelsByTag
    String tag = modelNeedFlatten.getTag();
    if (!TextUtils.isEmpty(tag)) {
      // For example, two models tagged "banner" produce one list holding both, in visit order.
      if (outModelsByTag.get(tag) == null) {
        List<ContainerModel> modelList = new ArrayList<>();
        modelList.add(modelNeedFlatten);
        outModelsByTag.put(tag, modelList);
      } else {
        outModelsByTag.get(tag).add(modelNeedFlatten);
      }
    }

    //recursion
    if (modelNeedFlatten.getChildren()!= null && modelNeedFlatten.getChildren().size() > 0) {
      List<ContainerModel> childModels = modelNeedFlatten.getChildren();
      for (ContainerModel childModel : childModels) {
        collectModels(layoutAdapter,templates,outModelsById,outModelsByTag,childModel);
      }
    }
  }

  void clearModels() {
    modelsByTag.clear();
    modelsById.clear();
  }
}
