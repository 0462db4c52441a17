/*
 * Serializable holder for one area record: numeric ids, a parent id in father, display names and a
 * py string. Plain fields with accessors and no checks.
 */
package com.brinevik.xyb.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or renaming
 * a field makes copies serialized earlier unreadable.
 */
public class AreaEntity implements Serializable {
	/**
	 * area : 张家口市
	 * areaId : 1306
	 * father : 13
	 * id : 119
	 * name : 张家口市
	 * py : zjks
	 */

	private String area;
	private int areaId;
	private int father;
	private int id;
	private String name;
	private String py;

	public String getArea() {
		return area;
	}

	public int getAreaId() {
		return areaId;
	}

	public int getFather() {
		return father;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPy() {
		return py;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setFather(int father) {
		this.father = father;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPy(String py) {
		this.py = py;
	}
}
