package com.valteno.app.lichvannien.ngaytot.core;

/**
 * A day kept by XemNgayDep.findLuckyDays: the verdict of each criterion, the total (mark, capped
 * at 10 for display; originMark uncapped), the solar date {d, m, y} and the job it was scored for.
 */
public class DayInfo {
    public MarkDetail chiTietDanGian;
    public MarkDetail chiTietNgayHoangDao;
    // Only for weddings; null for the other jobs.
    public MarkDetail ngayBatTuong;
    public MarkDetail chiTietNgayBachKy;
    public MarkDetail trucNhiKienTru;
    public MarkDetail nhiThapBatTu;
    public MarkDetail canChiNguHanh;
    public float mark;
    public float originMark;
    public int[] solarDate;
    public XemNgayDep.JobType jobType;
}
