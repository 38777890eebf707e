package ${source.packageName}.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ${source.packageName}.entity.${source.clazzName};
import com.mitaro.core.orm.entity.Page;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:applicationContext.xml")
public class ${source.clazzName}ServiceTest {

	@Autowired
	private ${source.clazzName}Service ${source.propertyName}Service;

	@Test
	public void saveGetFindPageDelete() {
		${source.clazzName} entity = ${source.propertyName}Service.save(new ${source.clazzName}());
		assertNotNull(${source.propertyName}Service.get(entity.getId()));
		Page<${source.clazzName}> page = ${source.propertyName}Service.findPage(new Page<${source.clazzName}>(), new HashMap<String, Object>());
		assertTrue(page.getTotalCount() > 0);
		${source.propertyName}Service.delete(entity.getId());
		assertNull(${source.propertyName}Service.get(entity.getId()));
	}
}
