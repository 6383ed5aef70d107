/*
 * Builds the Swagger 2 docket over every path and offers a static path test that any code holding
 * a request can call.
 */
package sg.obnodex;

import io.swagger.annotations.Api;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.util.UrlPathHelper;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
public class SwaggerConfig {

	@Bean
	public Docket api() {
		// Selection is by class annotation, so a handler in a controller without @Api is left out
		// of the docs whatever its path.
		return new Docket(DocumentationType.SWAGGER_2).select()
				.apis(RequestHandlerSelectors.withClassAnnotation(Api.class)).paths(PathSelectors.any()).build();
	}

	/**
	 * The Swagger UI page, its resources and the API docs open without a session.
	 */
	public static boolean isSwaggerEndpoint(HttpServletRequest request) {
		// The path is taken within the application, so the context path is removed before the
		// prefixes are compared.
		String uri = new UrlPathHelper().getPathWithinApplication(request);
		return uri.equals("/swagger-ui.html") || uri.startsWith("/webjars/") || uri.startsWith("/swagger-resources")
				|| uri.startsWith("/v2/api-docs");
	}

}
