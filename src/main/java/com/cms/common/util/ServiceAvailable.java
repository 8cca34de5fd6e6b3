/*
 * Holds a service name and its port as strings, set only by the constructor and returned unchanged
 * by the getters.
 */
package com.cms.common.util;

public class ServiceAvailable{
    
    private String serviceName;
    private String servicePort;
    
    public ServiceAvailable(String serviceName, String servicePort){
        this.serviceName = serviceName;
        this.servicePort = servicePort;
    }
    
    public String getService(){
        return serviceName;
    }
    public String getPort(){
        return servicePort;
    }

}
