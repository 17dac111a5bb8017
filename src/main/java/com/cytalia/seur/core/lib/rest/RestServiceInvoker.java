package com.cytalia.seur.core.lib.rest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Pre-configured RestServiceInvoker based on Spring RestTemplate.
 */
@Service
public class RestServiceInvoker {

	/**
	 * One value per bean instance; as a default-scoped Spring service, setting it affects every
	 * caller that shares the bean.
	 */
	private String serviceUrl;

	protected RestTemplate restTemplate;

	/**
	 * Creates template with support to FormHttpMessageConverter provided by spring.
	 */
	public RestServiceInvoker() {
		restTemplate = (restTemplate == null) ? new RestTemplate() : restTemplate;
		// Requests go through Apache HttpComponents instead of the JDK connection factory.
		restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());

		final FormHttpMessageConverter formHttpMessageConverter = new FormHttpMessageConverter();
		final StringHttpMessageConverter stringHttpMessageConverter = new StringHttpMessageConverter();

		final MappingJackson2HttpMessageConverter jacksonMessageConverter = new MappingJackson2HttpMessageConverter();
		List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
		messageConverters.add(formHttpMessageConverter);
		messageConverters.add(stringHttpMessageConverter);
		messageConverters.add(jacksonMessageConverter);

		// This replaces every default converter. RestTemplate uses the first one that fits, so
		// Strings are written as plain text before Jackson sees them.
		restTemplate.setMessageConverters(messageConverters);
	}

	/**
	 * Performs an HTTP POST request, with the default service url serviceUrl as URI template. The Object argument value is included in the
	 * request as is.
	 * 
	 * @param postParam
	 *            the object to be posted.
	 * @param response
	 *            the type of the return value.
	 * @return the converted object
	 * @see RestTemplate#postForObject(String url, Object request, Class responseType, Object... urlVariables)
	 */
	public <T> T postInvocation(Object postParam, Class<?> response) {
		// serviceUrl must be set first. The cast is unchecked: T must match response, or the
		// caller gets a ClassCastException.
		return (T) restTemplate.postForObject(serviceUrl, postParam, response);
	}

	/**
	 * @return the serviceUrl
	 */
	public String getServiceUrl() {
		return serviceUrl;
	}

	/**
	 * @param serviceUrl
	 *            the serviceUrl to set
	 */
	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

}
