/*
 * Jackson bean for a team: leader ID, team ID, name, introduction, a list of icons and a list of
 * member doctors. team_people starts as an empty ArrayList, so a new Team, or one read from JSON
 * without that key, gives an empty list rather than null. team_icon, team_id and team_name have
 * package access, so classes in this package can reach them without the accessors.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Team extends JacksonBeanBase
{
    /**
     * 团队负责人编号
     */
    private int              leader_id;
    /**
     * 团队图标
     */
    List<HeadIcon>           team_icon;
    /**
     * 编号
     */
    int                      team_id;
    /**
     * 团队介绍
     */
    private String           team_introduce;
    /**
     * 团队名称
     */
    String                   team_name;
    /**
     * 团队医生
     */
    private List<Doctor>     team_people = new ArrayList<Doctor>();

    public int getLeader_id()
    {
        return this.leader_id;
    }

    public List<HeadIcon> getTeam_icon()
    {
        return this.team_icon;
    }

    public int getTeam_id()
    {
        return this.team_id;
    }

    public String getTeam_introduce()
    {
        return this.team_introduce;
    }

    public String getTeam_name()
    {
        return this.team_name;
    }

    /**
     * Returns the live list; adding a doctor through it changes this team.
     */
    public List<Doctor> getTeam_people()
    {
        return this.team_people;
    }

    public void setLeader_id(int leader_id)
    {
        this.leader_id = leader_id;
    }

    public void setTeam_icon(List<HeadIcon> team_icon)
    {
        this.team_icon = team_icon;
    }

    public void setTeam_id(int team_id)
    {
        this.team_id = team_id;
    }

    public void setTeam_introduce(String team_introduce)
    {
        this.team_introduce = team_introduce;
    }

    public void setTeam_name(String team_name)
    {
        this.team_name = team_name;
    }

    /**
     * Replaces the list outright; passing null removes the empty-list default.
     */
    public void setTeam_people(List<Doctor> team_people)
    {
        this.team_people = team_people;
    }

}
