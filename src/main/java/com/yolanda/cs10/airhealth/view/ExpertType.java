/*
 * Plain holder for an expert type's name, image path and id, set through the constructor or
 * directly.
 */
package com.yolanda.cs10.airhealth.view;

public class ExpertType {
	
	public String expertName;//专家名称
	public String imageViewUrl; //专家图片路径
	public long id;//专家id
	
	public ExpertType(){
		
	}
	public ExpertType(String expertName,long id,String imageViewUrl){
		this.expertName = expertName;
		this.id = id;
		this.imageViewUrl = imageViewUrl;
	}

}
