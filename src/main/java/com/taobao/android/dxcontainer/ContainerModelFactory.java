/*
 * Turns response JSON into container trees. ParseResponseHelper first parses the JSON into a
 * DataModel, and the model's root component is then converted recursively into ContainerModel
 * nodes with parent links and optional template info. When a ParseCallback is given, it sees each
 * node's template info before that node's children are built, and the finished node after them.
 * Failed parses and null inputs yield null instead of throwing.
 */
package com.taobao.android.dxcontainer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DataModel;
import com.taobao.android.ultron.datamodel.imp.ParseResponseHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParseCallback;
import unnamed.TemplateItem;

public class ContainerModelFactory {
    /**
     * Reads containerType. A dinamicx container needs a name, a numeric version and a url, a
     * nativex container needs only a name, and any other or missing type returns null.
     */
    public static TemplateItem parseContainerInfo(JSONObject object) {
        TemplateItem info = null;
        if (object == null) {
            return null;
        }
        String containerType = object.getString("containerType");
        if ("dinamicx".equals(containerType)) {
            info = new TemplateItem();
            info.name = object.getString("name");
            info.version = -1;
            // containerType is reused here to hold the version string. A missing, empty or
            // non-numeric version leaves version at -1, so "abc" yields null while "12" yields
            // version 12.
            containerType = object.getString("version");
            if (!TextUtils.isEmpty(containerType)) {
                try {
                    info.version = Long.valueOf(containerType);
                } catch (NumberFormatException e) {
                }
            }
            // a DinamicX template without a valid version is unusable
            if (info.version == -1) {
                return null;
            }
            info.url = object.getString("url");
        } else if ("nativex".equals(containerType)) {
            info = new TemplateItem();
            info.name = object.getString("name");
        }
        return info;
    }

    public static ContainerModel parseContainer(JSONObject object) {
        return parseContainer(object, new DataModel(true));
    }

    public static ContainerModel parseContainer(JSONObject object, DataModel dataModel) {
        ParseResponseHelper parseResponseHelper = new ParseResponseHelper(dataModel);
        parseResponseHelper.parseResponse(object);
        // A failed parse gives null, and the root component is never read.
        return parseResponseHelper.isSuccess() ? buildContainer(dataModel.getRootComponent()) : null;
    }

    public static ContainerModel buildContainer(IDMComponent dmComponent) {
        return buildContainer(dmComponent, null);
    }

    public static ContainerModel buildContainer(IDMComponent dmComponent, ParseCallback fields) {
        if (dmComponent == null) {
            return null;
        }
        ContainerModel containerModel = new ContainerModel();
        containerModel.setData(dmComponent.getData());
        containerModel.setContainerType(dmComponent.getContainerType());
        containerModel.setLayoutType(dmComponent.getLayoutType());
        containerModel.setLayoutStyle(dmComponent.getLayoutStyle());
        containerModel.setKey(dmComponent.getKey());
        containerModel.setTag(dmComponent.getTag());
        // containerInfo can be null here, for an unknown type or a bad version, and that null is
        // both stored and passed to onTemplateInfo.
        TemplateItem containerInfo = parseContainerInfo(dmComponent.getContainerInfo());
        containerModel.setTemplate(containerInfo);
        if (fields != null) {
            fields.onTemplateInfo(containerInfo);
        }
        // A null children list leaves the model's children unset, while an empty list sets an
        // empty list. Null child results are skipped, and each kept child is linked to its parent
        // before it is added.
        if (dmComponent.getChildren() != null) {
            List<ContainerModel> containerList = new ArrayList<>();
            containerModel.setChildren(containerList);
            for (IDMComponent childComponent : dmComponent.getChildren()) {
                ContainerModel child = buildContainer(childComponent, fields);
                if (child != null) {
                    child.setParent(containerModel);
                    containerList.add(child);
                }
            }
        }
        // Runs after all descendants, so the callback sees each finished subtree, children before
        // parents.
        if (fields != null) {
            fields.onContainerModel(containerModel);
        }
        return containerModel;
    }

    public static IDMComponent parseComponent(JSONObject object) {
        return parseComponent(object, new DataModel(true));
    }

    public static IDMComponent parseComponent(JSONObject object, DataModel dataModel) {
        // Unlike parseContainer, this overload checks both arguments for null before parsing.
        if (object == null || dataModel == null) {
            return null;
        }
        ParseResponseHelper parseResponseHelper = new ParseResponseHelper(dataModel);
        parseResponseHelper.parseResponse(object);
        return parseResponseHelper.isSuccess() ? dataModel.getRootComponent() : null;
    }
}
