/*
 * Row model for an EasyExcel sheet of training courses. Each field is bound to a fixed column
 * index from 0 to 4, and Lombok's @Data generates the accessors the library uses to read or write
 * the cells.
 */
package com.zenronix.nbchat.train.report.service.impl.excel.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import lombok.Data;

@Data
public class TaskCourseExcelEntity {

	/**
	 * Columns 1 and 2 carry the same header text.
	 */
	@ExcelProperty(value = "培训类型", index = 0)
		private String taskName;

		@ExcelProperty(value = "培训课程", index = 1)
		private String courseName;

		@ExcelProperty(value = "培训课程", index = 2)
		private String courseName2;

		@ExcelProperty(value = "学时", index = 3)
		private Double videoDuration;

		@ExcelProperty(value = "考试成绩", index = 4)
		private Integer score;
}
