/*
 * Acts as a SAX handler that picks one element's attributes from a parsed document by its
 * position. Each startElement call compares a running element count with the chosen environment
 * index, and on a match stores the first four attributes. The getters return null until a parse
 * has reached that element.
 */
package com.selririx.west.contenttech.phmart.Messaging;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Environment extends DefaultHandler {

    private int environment;
    private int elementCounter = -1; // the root element is counted as -1, so environments start at 0
    private String baseQueueManagerName = null;
    private String baseQueueName = null;
    private String hostName = null;
    private String dataBase = null;
    
    public Environment(int environ) {
        super();
        this.environment = environ;
    }
    public void startElement(String namespaceURI,
            String lName, // local name
            String qName, // qualified name
            Attributes attrs){        
        // For example, with environment 1, the root moves the count from -1 to 0 and the next
        // element to 1, so the third element in document order, nested or not, is captured.
        if(elementCounter == environment){
            // Attributes are read by position, not by name, so their order in the element decides
            // which field receives each value.
            this.hostName = attrs.getValue(0);
            this.baseQueueName = attrs.getValue(1);
            this.baseQueueManagerName = attrs.getValue(2);
            this.dataBase = attrs.getValue(3);
        }
        elementCounter++ ;
    }

    public String getBaseQueueManagerName() {
        return baseQueueManagerName;
    }

    public String getBaseQueueName() {
        return baseQueueName;
    }
    
    public String getHostName() {
        return hostName;
    }
    /**
     * @return Returns the dataBase.
     */
    public String getDataBase() {
        return dataBase;
    }
}
