/*
 * Maps between frame-type names ("priArea", "pubArea", "priTool") and the Type enum, where each
 * kind has a plain and a "2" variant. typeName folds both variants to one name, and typeOf picks
 * the variant by its mini flag, so typeOf(typeName(PubArea2), true) gives PubArea. The name tests
 * compare with equals on the constant, so a null name gives false.
 */
package com.alibaba.triver.kit.api.model;

public class FrameType {


    public static final String PRI_AREA = "priArea";

    public static final String PUB_AREA = "pubArea";

    public static enum Type {
        PriArea,

        PriArea2,

        PubArea,

        PubArea2,

        /**
         * 未知类型，用于在解析时给个默认值
         *
         */
        Default,

        /**
         * 未知类型，用于在解析时给个默认值
         *
         */
        Default2,

        PriTool,

        PriTool2
    }

    /**
     * Any type outside the private, public and tool pairs, including Default, Default2 and null,
     * yields "default".
     */
    public static String typeName(Type type) {
        if (Type.PriArea != type && Type.PriArea2 != type) {
            return (Type.PubArea != type && Type.PubArea2 != type) ?
                    ((Type.PriTool != type && Type.PriTool2 != type) ? "default" : "priTool") : PUB_AREA;
        }
        return PRI_AREA;
    }

    /**
     * 按名称解析类型，mini 为 true 时取不带 2 的类型
     */
    public static Type typeOf(String name, boolean mini) {
        if (PRI_AREA.equals(name)) {
            return mini ? Type.PriArea : Type.PriArea2;
        }
        if (PUB_AREA.equals(name)) {
            return mini ? Type.PubArea : Type.PubArea2;
        }
        if ("priTool".equals(name)) {
            return mini ? Type.PriTool : Type.PriTool2;
        }
        // Unknown and null names land here, e.g. typeOf("game", false) gives Default2.
        return mini ? Type.Default : Type.Default2;
    }

    /**
     * Default and Default2 are not private, and public-area types give false.
     */
    public static boolean isPrivateType(Type type) {
        return type == Type.PriArea || type == Type.PriTool || type == Type.PriArea2 || type == Type.PriTool2;
    }

    public static boolean isPriAreaName(String frameType) {
        if (PRI_AREA.equals(frameType)) {
            return true;
        }
        return false;
    }

    public static boolean isPubAreaName(String frameType) {
        if (PUB_AREA.equals(frameType)) {
            return true;
        }
        return false;
    }

    public static boolean isPriToolName(String frameType) {
        if ("priTool".equals(frameType)) {
            return true;
        }
        return false;
    }

    /**
     * Only the private-area name counts, so "priTool" gives false here even though isPrivateType
     * counts tool types as private.
     */
    public static boolean isPri(String frameType) {
        return isPriAreaName(frameType);
    }

    public static boolean isTool(String frameType) {
        return isPriToolName(frameType);
    }

    /** A game's frame type ("game"): the game draws its own screen under a bare title bar. */
    public static boolean isGame(String frameType) {
        return "game".equals(frameType);
    }
}
