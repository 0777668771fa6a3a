/*
 * Category item for the "more categories" screen. A top-level entry holds its subcategories in
 * childs, and a subcategory carries its id and its parent's name; check marks the selected entry.
 */
package cn.mitarel.aijia.bean;

/**
 * 更多分类：左侧为一级分类（带子分类），右侧为子分类（带分类id和上级分类名）
 */
public class ClassifyBean {

	private boolean check;// 是否选中
	private String item;// 分类名
	private int id;// 分类id
	private String parentName;// 上级分类名
	/**
	 * Set only through setChilds; the four-argument constructor leaves it null.
	 */
	private ClassifyBean[] childs;// 子分类

	public ClassifyBean() {
	}

	public ClassifyBean(boolean check, String item, int id, String parentName) {
		this.check = check;
		this.item = item;
		this.id = id;
		this.parentName = parentName;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public int getId() {
		return id;
	}

	public ClassifyBean[] getChilds() {
		return childs;
	}

	public void setChilds(ClassifyBean[] childs) {
		this.childs = childs;
	}
}
