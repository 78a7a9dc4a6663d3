/*
 * Holds the process-wide lookup tables that are resolved by long id: view builders, widget
 * builders and data parsers, plus static slots for a DynamicEngine and a widget factory. The
 * static initializer runs once, when the class is first used; it hands a WidgetInitializer to
 * TaskRunner.execute and then fills the three tables in one try block. Getters return the live
 * static tables rather than copies, so anything a caller puts or removes is seen by every later
 * caller. engine and widgetFactory are package-private and never assigned in this class, so they
 * read null until other package code sets them.
 */
package unnamed;

import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;

/**
 * 注册表
 *
 */
public final class WidgetRegistry {


    /**
     * Keys are the long ids listed in the static block; values are ViewBuilder instances, each
     * created once and shared by every lookup.
     */
    static DXLongSparseArray<ViewBuilder> viewBuilders = new DXLongSparseArray<>();

    static DXLongSparseArray<DataParser> dataParsers = new DXLongSparseArray<>();

    /**
     * Values are created from nested classes of the widget types and stored as ae; a long id may
     * appear in this table and in viewBuilders independently.
     */
    static DXLongSparseArray<com.taobao.android.dinamicx.widget.ae> widgetBuilders = new DXLongSparseArray<>();

    static DynamicEngine engine;

    static com.taobao.android.dinamicx.widget.af widgetFactory;

    static {
        // Its failures are reported separately with ERR_30009 and do not affect the registrations
        // below.
        TaskRunner.execute(new WidgetInitializer());
        // A single try covers all registrations: if one constructor throws, every later put is
        // skipped while earlier entries stay, leaving the tables partly filled with no retry.
        try {
            // Each put creates its builder eagerly during class initialization, so the cost of all
            // these constructors is paid at once.
            viewBuilders.put(33556442494L, new ViewBuilder33556442494());
            viewBuilders.put(-1943779674642760869L, new ViewBuilderNeg1943779674642760869());
            viewBuilders.put(17177078638764L, new ViewBuilder17177078638764());
            viewBuilders.put(5326177973899923051L, new ViewBuilder5326177973899923051());
            viewBuilders.put(10152737943856105L, new ViewBuilder10152737943856105());
            viewBuilders.put(2104823241333621454L, new ViewBuilder2104823241333621454());
            viewBuilders.put(-2766900241128002095L, new ViewBuilderNeg2766900241128002095());
            viewBuilders.put(8985048662794750L, new ViewBuilder8985048662794750());
            viewBuilders.put(38192572096L, new ViewBuilder38192572096());
            viewBuilders.put(522748242L, new ViewBuilder522748242());
            viewBuilders.put(17466137112765L, new ViewBuilder17466137112765());
            viewBuilders.put(516230118L, new ViewBuilder516230118());
            viewBuilders.put(803695L, new ViewBuilder803695());
            viewBuilders.put(523960308L, new ViewBuilder523960308());
            viewBuilders.put(10224770040602390L, new ViewBuilder10224770040602390());
            viewBuilders.put(795925L, new ViewBuilder795925());
            viewBuilders.put(33857357437L, new ViewBuilder33857357437());
            viewBuilders.put(2311459087270464967L, new ViewBuilder2311459087270464967());
            // A second key mapped to another instance of the same builder class as the line above;
            // both ids resolve to equivalent but separate objects.
            viewBuilders.put(2043810233379508043L, new ViewBuilder2311459087270464967());
            viewBuilders.put(-1423751599996947415L, new ViewBuilderNeg1423751599996947415());
            viewBuilders.put(3521945216952772436L, new ViewBuilder3521945216952772436());
            viewBuilders.put(18043027130931L, new ViewBuilder18043027130931());
            viewBuilders.put(5581002430686265197L, new ViewBuilder5581002430686265197());
            viewBuilders.put(516206988L, new ViewBuilder516206988());
            viewBuilders.put(526946229L, new ViewBuilder526946229());
            viewBuilders.put(523379673L, new ViewBuilder523379673());
            viewBuilders.put(518002038L, new ViewBuilder518002038());
            viewBuilders.put(523365723L, new ViewBuilder523365723());
            viewBuilders.put(4879709990790354033L, new ViewBuilder4879709990790354033());
            viewBuilders.put(3589495604776427758L, new ViewBuilder3589495604776427758());
            viewBuilders.put(35869474411L, new ViewBuilder35869474411());
            viewBuilders.put(-3782449189476988232L, new ViewBuilderNeg3782449189476988232());
            viewBuilders.put(4995563293267863121L, new ViewBuilder4995563293267863121());
            viewBuilders.put(6762231815649095238L, new ViewBuilder6762231815649095238());
            viewBuilders.put(10223887357506745L, new ViewBuilder10223887357506745());
            viewBuilders.put(19624365692481L, new ViewBuilder19624365692481());
            viewBuilders.put(33272317873L, new ViewBuilder33272317873());
            viewBuilders.put(17607284869383L, new ViewBuilder17607284869383());
            viewBuilders.put(19336516701645L, new ViewBuilder19336516701645());
            viewBuilders.put(516202497L, new ViewBuilder516202497());
            viewBuilders.put(5808997026297879479L, new ViewBuilder5808997026297879479());
            viewBuilders.put(6677129169796262308L, new ViewBuilder6677129169796262308());
            viewBuilders.put(8991544260901901805L, new ViewBuilder8991544260901901805());
            viewBuilders.put(1756245084560162885L, new ViewBuilder1756245084560162885());
            viewBuilders.put(1583580654108865350L, new ViewBuilder1583580654108865350());
            viewBuilders.put(3078873525629101857L, new ViewBuilder3078873525629101857());
            viewBuilders.put(87712825513562832L, new ViewBuilder87712825513562832());
            //==========Widgets==========
            widgetBuilders.put(29525406863L, new com.taobao.android.dinamicx.widget.ab.a());
            widgetBuilders.put(7821310614898040L, new com.taobao.android.dinamicx.widget.w.a());
            widgetBuilders.put(-7675176749284896753L, new com.taobao.android.dinamicx.widget.b.a());
            widgetBuilders.put(4596163952226405054L, new com.taobao.android.dinamicx.widget.y.a());
            widgetBuilders.put(-2672364288628517304L, new com.taobao.android.dinamicx.widget.aa.a());
            widgetBuilders.put(-3496644918488563383L, new com.taobao.android.dinamicx.widget.d.a());
            widgetBuilders.put(7700670404894374791L, new com.taobao.android.dinamicx.widget.i.a());
            widgetBuilders.put(6637736565700605658L, new com.taobao.android.dinamicx.widget.f.a());
            widgetBuilders.put(8095935013984139892L, new com.taobao.android.dinamicx.widget.g.a());
            widgetBuilders.put(5971992526290704869L, new com.taobao.android.dinamicx.widget.m.a());
            widgetBuilders.put(2372426597927978788L, new com.taobao.android.dinamicx.widget.n.a());
            widgetBuilders.put(-7401881896881775333L, new com.taobao.android.dinamicx.widget.a.a_2());
            widgetBuilders.put(5192418215958133202L, new DXScrollerLayout.a());
            widgetBuilders.put(7645421793448373229L, new DXSliderLayout.a());
            widgetBuilders.put(-4649639459667590873L, new com.taobao.android.dinamicx.widget.o.a());
            widgetBuilders.put(4185989886676328692L, new com.taobao.android.dinamicx.widget.q.a());
            widgetBuilders.put(7789579202915247118L, new com.taobao.android.dinamicx.widget.h.a());
            // The only data parser registered here; any other id has no entry from this block.
            dataParsers.put(1454898448112604731L, new DataParser1454898448112604731());
        } catch (Throwable e) {
            // Reported with ERR_30010, distinct from WidgetInitializer's ERR_30009; exceptions
            // thrown while reporting are swallowed, so class initialization itself does not fail
            // at this point.
            try{
                DXError dxError = new DXError("dinamicx");
                DXError.DXErrorInfo errorInfo = new DXError.DXErrorInfo("Engine", "Engine_InitEnv", DXError.ERR_30010);
                errorInfo.reason = com.taobao.android.dinamicx.exception.a.a(e);
                dxError.errorInfoList.add(errorInfo);
                DXErrorReporter.report(dxError);
            }catch (Throwable throwable){
            }
        }


    }

    /**
     * 获取View的构建类
     */
    public static DXLongSparseArray<ViewBuilder> getViewBuilders() {
        // As the first static access, a call here can trigger the static block, so that call also
        // pays for all registrations and the TaskRunner submission.
        return viewBuilders;
    }

    /**
     * 获取数据解析类
     */
    public static DXLongSparseArray<DataParser> getDataParsers() {
        return dataParsers;
    }

    /**
     * 获取Native布局的构建类
     */
    public static DXLongSparseArray<com.taobao.android.dinamicx.widget.ae> getWidgetBuilders() {
        return widgetBuilders;
    }

    /**
     * 获取动态化引擎
     */
    public static DynamicEngine getEngine() {
        return engine;
    }

    /**
     * Can return null, since widgetFactory is only assigned outside this class; callers should
     * check before use.
     */
    public static com.taobao.android.dinamicx.widget.af getWidgetFactory() {
        return widgetFactory;
    }
}
