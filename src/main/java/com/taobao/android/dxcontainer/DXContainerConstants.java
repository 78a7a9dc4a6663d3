/*
 * Shared int codes and strings that ContainerEngine passes to Monitor.recordError as code, message
 * and tag. Error codes from 4000 upward are split across two blocks. The strings are short
 * lowercase messages or event names, and two TAG_ values name the model and render areas.
 * DEFAULT_COUNT, set to 1, is the item count the engine uses when it refreshes or inserts a single
 * model.
 */
package com.taobao.android.dxcontainer;

public class DXContainerConstants {
	//**********************************err msg*******************************
	public final static int ENGINE_ERROR_4003 = 4003;
	/**
	 * Each code equals the number in its name, and in the engine each code is paired with one MSG_
	 * string. For example, 4004 goes with MSG_INSERT_MODELS_NOT_EXIST for a null list in
	 * insertModels. 4003 is shared by both insert paths for a null target.
	 */
	public final static int ENGINE_ERROR_4004 = 4004;
	public final static int ENGINE_ERROR_4005 = 4005;
	public final static int ENGINE_ERROR_4006 = 4006;
	public final static int ENGINE_ERROR_4007 = 4007;
	public final static int ENGINE_ERROR_4008 = 4008;
	public final static int ENGINE_ERROR_4009 = 4009;
	public final static int ENGINE_ERROR_4010 = 4010;
	public final static int ENGINE_ERROR_4011 = 4011;
	public final static int ENGINE_ERROR_4012 = 4012;
	public final static int ENGINE_ERROR_4013 = 4013;
	public final static int ENGINE_ERROR_4014 = 4014;
	public final static int ENGINE_ERROR_4015 = 4015;
	public final static int ENGINE_ERROR_4016 = 4016;
	public final static int ENGINE_ERROR_4017 = 4017;
	public final static int ENGINE_ERROR_4018 = 4018;
	public final static int ENGINE_ERROR_4019 = 4019;
	public final static int ENGINE_ERROR_4020 = 4020;
	public final static int ENGINE_ERROR_4021 = 4021;
	public final static int ENGINE_ERROR_4022 = 4022;
	/**
	 * Message names follow the operation and the missing input, matching the code of the same
	 * operation. For example, MSG_APPEND_MODEL_NO_CHILD goes with 4014 when appendModels gets a
	 * source without a child list.
	 */
	public static final String MSG_CHILD_INDEX_OUT_OF_RANGE = "child index out of range";
	public static final String MSG_ADD_MODEL_NOT_EXIST = "add model not exist";
	public static final String MSG_ADD_TARGET_MODEL_NOT_EXIST = "add target model not exist";
	public static final String MSG_INSERT_MODEL_NOT_EXIST = "insert model not exist";
	public static final String MSG_INSERT_TARGET_MODEL_NOT_EXIST = "insert target model not exist";
	public static final String MSG_INSERT_MODELS_NOT_EXIST = "insert models not exist";
	public static final String MSG_INSERT_MODELS_NO_CHILD = "insert models no child";
	public static final String MSG_MODEL_ID_EMPTY = "model id empty";
	public static final String MSG_MODEL_TAG_EMPTY = "model tag empty";
	public static final String MSG_GET_MODEL_BY_ID_NOT_FOUND = "get model by id model not found";
	public static final String MSG_GET_MODEL_BY_TAG_NOT_FOUND = "get model by tag model not found";
	public static final String MSG_REMOVE_MODEL_NOT_EXIST = "remove model not exist";
	public static final String MSG_REMOVE_PARENT_MODEL_NOT_EXIST = "remove parent model not exist";
	public static final String MSG_UPDATE_MODEL_NOT_EXIST = "update model not exist";
	public static final String MSG_UPDATE_MODEL_ENGINE_IS_NULL = "update model engine is null";
	public static final String MSG_GET_POSITION_BY_MODEL_ID_MODEL_NULL = "get position by model id model null";
	public static final String MSG_GET_POSITION_BY_MODEL_ID_POSITION_INVALID = "get position by model id position invalid";
	public static final String MSG_APPEND_MODEL_NOT_EXIST = "append model not exist";
	public static final String MSG_APPEND_PARENT_NOT_EXIST = "append parent not exist";
	public static final String MSG_APPEND_MODEL_NO_CHILD = "append model do not have child";
	public static final String MSG_GET_CURRENT_TAB_INDEX_VIEW_PAGER_NULL = "get current tab index view pager null";
	public static final String MSG_SET_INVALID_VIEWPAGER_BACKGROUND = "set invalid viewpager background";
	/**
	 * These two are event names in a dxRender_ prefix form, not error sentences.
	 */
	public static final String MSG_ON_ROOT_VIEW_APPEAR = "dxRender_onRootViewAppear";
	public static final String MSG_ON_VIEW_RECYCLED = "dxRender_onViewRecycled";
	public static final String MSG_DX_GET_VIEW_TYPE_ID_NULL = "dx get view type id model or template is null";
	public static final String MSG_NX_GET_VIEW_TYPE_ID_NULL = "nx get view type id model or template is null";
	public static final String MSG_RENDER_NOT_TEMPLATE = "render is not instanceof template";
	public static final String MSG_GET_RENDER_OBJECT_TEMPLATE_NULL = "get render object template is null";
	public static final String MSG_RENDER_OBJECT_RB_NOT_TEMPLATE = " render object rb not instanceof template";
	public static final String MSG_GET_VIEW_TYPE_ID_COMPONENT_NULL = "get_view_type_id_component_null";
	public static final String DEFAULT_SERVICE_ID = "DXC_Default_Service_Id";

	//**********************************log TAG*******************************
	public static final String TAG_ENGINE_MODEL = "DXContainer_EngineModel";
	/**
	 * Render tag. The engine uses it with 4019 when the current tab index is requested without a
	 * pager, while all model edits use TAG_ENGINE_MODEL.
	 */
	public static final String TAG_ENGINE_RENDER = "DXContainer_EngineRender";

	//**********************************value**********************************
	public static final int DEFAULT_COUNT = 1;
	//**********************************log CODE*******************************
	public final static int EVENT_CODE_3001 = 3001;
	/**
	 * Event codes 3001 to 3019 form a range separate from the 4000 error codes, so the two kinds
	 * never share a value.
	 */
	public final static int EVENT_CODE_3002 = 3002;
	public final static int EVENT_CODE_3003 = 3003;
	public final static int EVENT_CODE_3004 = 3004;
	public final static int EVENT_CODE_3005 = 3005;
	public final static int EVENT_CODE_3006 = 3006;
	public final static int EVENT_CODE_3007 = 3007;
	public final static int EVENT_CODE_3008 = 3008;
	public final static int EVENT_CODE_3009 = 3009;
	public final static int EVENT_CODE_3010 = 3010;
	public final static int EVENT_CODE_3011 = 3011;
	public final static int EVENT_CODE_3012 = 3012;
	public final static int EVENT_CODE_3013 = 3013;
	public final static int EVENT_CODE_3014 = 3014;
	public final static int EVENT_CODE_3015 = 3015;
	public final static int EVENT_CODE_3016 = 3016;
	public final static int EVENT_CODE_3017 = 3017;
	public final static int EVENT_CODE_3018 = 3018;
	public final static int EVENT_CODE_3019 = 3019;
	//**********************************err code*******************************
	public final static int ENGINE_ERROR_4000 = 4000;
	/**
	 * These complete the error range. 4000 and 4001 are a null source and a null target in
	 * addModelTo, and 4002 is a null source in insertModel.
	 */
	public final static int ENGINE_ERROR_4001 = 4001;
	public final static int ENGINE_ERROR_4002 = 4002;
	/**
	 * Tag for init failures; init pairs it with the literal code 1 rather than with any constant
	 * in this class.
	 */
	public static final String TAG_SDK_INIT = "DXContainer_SdkInit";
}
