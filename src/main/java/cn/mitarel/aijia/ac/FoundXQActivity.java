package cn.mitarel.aijia.ac;

/**
 * @ClassName：FoundXQActivity
 * @Description：发现详情页，与 YHJXQActivity 相同：标题和网址来自 extra "title"、"url"
 */
public class FoundXQActivity extends YHJXQActivity {
}
