/*
 * Picks a three-item window from a schedule list. The window centres on the item with the smallest
 * DateUtil.getMillisFromNow value, is shifted inward when that item is first or last, and keeps
 * the input order.
 */
package com.tortenix.member.app.biz;

import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ScheduleBiz {
	/***
	 * 找到待办事项里面离当前时间最近的三条数据进行显示
	 * @param resList
	 * @return
	 */
	public static List<ScheduleBean> getLatestThreeScheduleBean(List<ScheduleBean> resList){
		
		List<ScheduleBean> list=new ArrayList<ScheduleBean>();
		// A null input yields an empty list rather than null.
		if(resList!=null)
		{
			if(resList.size()>=3)
			{
				// An item is only picked when its value is below Integer.MAX_VALUE. If no item
				// qualifies, curIndex stays 0 and the first three items are returned.
				long minDuration=Integer.MAX_VALUE;
				int curIndex=0;
				for(int i=0;i<resList.size();i++)
				{
					if(DateUtil.getMillisFromNow(resList.get(i).getShouldDoTime())<minDuration)
					{
						minDuration=DateUtil.getMillisFromNow(resList.get(i).getShouldDoTime());
						curIndex=i;
					}
				}
				// For example, with five items a smallest index of 4 returns items 2, 3 and 4, and
				// an index of 2 returns items 1, 2 and 3.
				if(curIndex==0)
				{
					list.add(resList.get(0));
					list.add(resList.get(1));
					list.add(resList.get(2));
				}else if(curIndex==resList.size()-1)
				{
					
					list.add(resList.get(resList.size()-3));
					list.add(resList.get(resList.size()-2));
					list.add(resList.get(resList.size()-1));
				}else
				{
					list.add(resList.get(curIndex-1));
					list.add(resList.get(curIndex));
					list.add(resList.get(curIndex+1));
				}
					
			}else
			{
				//小于三个原封不动显示
				list.addAll(resList);
			}
		}
		return list;
	}
}
