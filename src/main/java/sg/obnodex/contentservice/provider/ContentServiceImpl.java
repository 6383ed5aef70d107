/*
 * Routes every content operation to one storage provider chosen by configuration. At startup init
 * indexes each injected ContentServiceProvider bean by its getType value and reads
 * content.provider once; each call then looks up that type, asserts a provider was found and
 * delegates the call unchanged. For example content.provider=LOCAL selects
 * LocalContentServiceProvider, whose type is LOCAL.
 */
package sg.obnodex.contentservice.provider;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.ImportResource;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.validation.annotation.Validated;

import sg.obnodex.contentservice.Content;
import sg.obnodex.contentservice.ContentId;
import sg.obnodex.contentservice.ContentService;
import sg.obnodex.contentservice.ContentServiceConfig;
import sg.obnodex.contentservice.UploadStatusListener;

@Component
@ImportResource("classpath:content-service.xml")
class ContentServiceImpl implements ContentService {

	@Autowired
	private List<ContentServiceProvider> providerList;
	/**
	 * Static, so it is shared by every instance of this class; a later provider reporting the same
	 * type replaces an earlier one on put.
	 */
	private static final Map<String, ContentServiceProvider> contentProviderMap = new HashMap<String, ContentServiceProvider>();
	@Autowired
	private ContentServiceConfig config;
	private String providerType;
	
	/**
	 * Runs after autowiring, so providerList and config are already injected when the map is
	 * filled.
	 */
	@PostConstruct
	public void init()
	{
		for ( ContentServiceProvider provider : providerList)
		{
			contentProviderMap.put(provider.getType(), provider);
		}
		System.out.println("INIT providerType :: " + config.getProvider());
		// Read once here, so later property changes are not seen by the lookups below.
		providerType = config.getProvider();
	}
	
	@Override
	public InputStream getContent(@Validated ContentId contentId) throws Exception {
		
		// A type with no registered provider gives null here; Assert.notNull then throws
		// IllegalArgumentException with the message before anything is delegated, and every method
		// below repeats this check.
		ContentServiceProvider provider = contentProviderMap.get(providerType);
		
		//Check if provider is not null
		Assert.notNull(provider,"The given providerType :: " + providerType + " is not yet supported");
		
		return provider.getContent(contentId);
	}

	@Override
	public void saveContent(Content content) throws Exception {
		ContentServiceProvider provider = contentProviderMap.get(providerType);
		
		//Check if provider is not null
		Assert.notNull(provider,"The given providerType :: " + providerType + " is not yet supported");
		
		provider.saveContent(content);
	}

	@Override
	public String saveMessageContent(Content content) throws Exception {
		ContentServiceProvider provider = contentProviderMap.get(providerType);
		
		//Check if provider is not null
		Assert.notNull(provider,"The given providerType :: " + providerType + " is not yet supported");
		
		return provider.saveMessageContent(content);
	}

	@Override
	public void deleteContent(ContentId contentId) throws Exception {
		ContentServiceProvider provider = contentProviderMap.get(providerType);
		
		//Check if provider is not null
		Assert.notNull(provider,"The given providerType :: " + providerType + " is not yet supported");
		
		provider.deleteContent(contentId);
	}

	@Override
	public void saveContent(Content content, UploadStatusListener listener)
			throws Exception {
		ContentServiceProvider provider = contentProviderMap.get(providerType);
		
		//Check if provider is not null
		Assert.notNull(provider,"The given providerType :: " + providerType + " is not yet supported");
		
		provider.saveContent(content,listener);
		
	}

	@Override
	public List<Content> getContents(List<ContentId> contentIdList)
			throws Exception {
		ContentServiceProvider provider = contentProviderMap.get(providerType);
		
		//Check if provider is not null
		Assert.notNull(provider,"The given providerType :: " + providerType + " is not yet supported");
		
		return provider.getContents(contentIdList);
	}

}
