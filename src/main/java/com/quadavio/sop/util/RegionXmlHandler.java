/*
 * SAX handler that collects Name and id attributes from a Countries/Country/State/City/Region
 * tree, one level per parse. At depth 1 it gathers every State, at depth 2 the Cities of
 * targetState, and at depth 3 the Regions of targetCity within targetState. Names and ids go into
 * parallel lists in document order, so index i of one list matches index i of the other. The
 * boolean flags track whether the parser is inside the matching State or City, and endElement
 * clears them.
 */
package com.quadavio.sop.util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RegionXmlHandler extends DefaultHandler {
	
	/**
	 * 层次：
	 * <Countries>
	 *   <Country >
	 *     <State >
	 *       <City >
	 *         <Region ></Region>
	 *       </City>
	 *     </State>
	 *   </Country>
	 * </Countries>
	 */
	
	public static String targetState="";
	/**
	 * Both targets are static, shared by every handler instance, and must be set before parsing.
	 */
	public static String targetCity="";
	boolean inTargetStateElement;
	boolean inTargetState;
	boolean inTargetCity;
	/**
	 * Chooses which level startElement collects, from 1 to 3; other values collect nothing.
	 */
	int depth ;//xml文档的层次深度
	
	List<String> stateNames;
	List<String> cityNames;
	List<String> regionNames;
	
	public List<String> stateIds;
	public List<String> cityIds;
	public List<String> regionIds;
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		// The lists are recreated per document, so a reused handler starts empty.
		stateNames=new ArrayList<String>();
		cityNames=new ArrayList<String>();
		regionNames=new ArrayList<String>();
		
		stateIds=new ArrayList<String>();
		cityIds=new ArrayList<String>();
		regionIds=new ArrayList<String>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		super.startElement(uri, localName, qName, attributes);
		
		
		if(depth==1){
			if(qName.equals("State")){
				String name=attributes.getValue("Name");
				stateNames.add(name);
				
				String id=attributes.getValue("id");
				stateIds.add(id);
			}
		}else if(depth==2){
			// At depths 2 and 3 every State must carry a Name attribute, since its value is
			// dereferenced here.
			if(qName.equals("State")&&attributes.getValue("Name").equals(targetState)){
				inTargetStateElement=true;
			}
			if(inTargetStateElement){
				if(qName.equals("City")){
					String name=attributes.getValue("Name");
					cityNames.add(name);
					
					String id=attributes.getValue("id");
					cityIds.add(id);
				}
			}
		}else if(depth==3){
			if(qName.equals("State")&&attributes.getValue("Name").equals(targetState)){
				inTargetState=true;
			}
			if(inTargetState){
				if(qName.equals("City")&&attributes.getValue("Name").equals(targetCity)){
					inTargetCity=true;
				}
			}
			if(inTargetCity){
				if(qName.equals("Region")){
					String name=attributes.getValue("Name");
					regionNames.add(name);
					
					String id=attributes.getValue("id");
					regionIds.add(id);
				}
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		if(depth==2){
			if(inTargetStateElement){
				if(qName.equals("State")){
					inTargetStateElement=false;
				}
			}
		}else if(depth==3){
			if(inTargetCity){
				if(qName.equals("City")){
					// Closing the target City also leaves the target State, so later Cities of
					// that State are not matched.
					inTargetState=false;
					inTargetCity=false;
				}
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
}
