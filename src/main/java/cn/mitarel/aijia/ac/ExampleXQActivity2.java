package cn.mitarel.aijia.ac;

/**
 * @ClassName：ExampleXQActivity2
 * @Description：商品详情页（首页轮播图），与 YHJXQActivity 相同：标题和网址来自 extra "title"、"url"
 */
public class ExampleXQActivity2 extends YHJXQActivity {
}
