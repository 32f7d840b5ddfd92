/*
 * Runs a screen where the user picks a gender, a birth year and a year to view, then shows the
 * ruling star, the limit and other almanac results for that person in that year. Three roll
 * pickers stay hidden until the user taps the placeholder row for each; each tap sets a picked
 * flag, and every picker change goes through onPickerChanged. onPickerChanged waits until all
 * three flags are set, then derives the lunar age and fills the result views through showDetails.
 * showDetails draws on AlmanacTables, HumanYearDetails and the two local text tables, indexed by
 * gender and position. The last accepted birth year, view year and gender are kept in fields, and
 * the prayer button reads them later to open a local HTML page for the ruling star.
 */
package com.valteno.app.lichvannien.extend;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.calendar.AlmanacTables;
import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BannerAdController;
import com.valteno.utils.widget.roll.ZSimpleRollView;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen activity whose results depend only on three inputs: gender (0 or 1), birth year and
 * viewed year, read back from the roll pickers.
 */
public class XemSaoActivity extends BaseActivity {

	// Row 0 is for male, row 1 for female
	private static final String[][] saoTexts = new String[][] { {
			"Hành niên mà gặp La Hầu,\n"
					+ "Chắc là trăm việc lo rầu không an.\n"
					+ "Trai thì tai vạ đến quan,\n"
					+ "Gái thì nhiều nỗi gian nan buồn phiền.\n"
					+ "Trai phòng khẩu thiệt hình khiên,\n"
					+ "Sợ e con mắt nhiễm truyền bệnh đau.\n"
					+ "Gái lo bệnh huyết dàu dàu,\n"
					+ "Thai sanh đẻ quỉ, xiết bao hiểm nghèo.\n"
					+ " \n"
					+ "Sao La Hầu còn gọi là Khẩu thiệt tinh, là sao xấu ảnh hưởng nặng cho nam giới và người mệnh Kim, nữ giới thì ảnh hưởng nhẹ hơn. Người bị sao La Hầu chiếu mệnh thường gặp những trở ngại bất trắc, khẩu thiệt thị phi, miệng tiếng. Hạn sao này ảnh hưởng nhất vào các tháng Giêng và tháng 7.\n"
					+ " \n"
					+ "Cổ nhân có ghi: “La Hầu trực chiếu, nam nhân ưu sầu”, nên nam nhân gặp La Hầu cần hành sự, nói năng cẩn thận, tránh chuyện thị phi, kiện tụng.",
			"Hành niên mà gặp Thổ Tinh,\n"
					+ "Việc quan sẽ có đến mình chẳng sai.\n"
					+ "Ra vô chẳng đặng hòa hài,\n"
					+ "Đề phòng kẻo mắc những loài tiểu nhơn.\n"
					+ "Năm này tai họa nhiều cơn,\n"
					+ "Trong nhà xào xáo thua hơn bất hòa.\n"
					+ "Đêm nằm mộng mị thấy ma,\n"
					+ "Súc loài chẳng lội ra xa bất thường.\n"
					+ " \n"
					+ "Nhìn chung, sao Thổ Tú là một trong những sao chiếu mệnh mang điều xấu, bởi thế nên nếu quý anh, chị trong năm gặp sao chiếu mệnh là Thổ Tú thì nên để ý những việc trong gia đình, tránh những xung đột mâu thuẫn không đáng có, nếu là công việc chăn nuôi thì nên cẩn trọng, nên tập trung ổn định tài sản, đề phòng tiểu nhân hãm hại.\n"
					+ " \n"
					+ "Mặc dù sao Thổ Tú là sao xấu nhưng lại rất hợp với những người mệnh Thổ vì thế nếu người nào thuộc mệnh Thổ thì quả thực cũng không đáng lo ngại lắm. Dẫu vậy, khi bị sao Thổ Tú chiếu mạng thì đều cần cẩn trọng hơn trong tháng 4 và tháng 8.",
			"Thuỷ diệu thuộc về thuỷ tinh\n"
					+ "Trong năm nhịn nhục nhớ kiềm hiểm nguy\n"
					+ "Đạo tặc phản phúc có khi\n"
					+ "Huyền vũ chiếu mệnh lâm vào tà gian\n"
					+ "Nam nữ vận mệnh bất an\n"
					+ "Tháng Tư tháng Tám bị lụy trần ai\n"
					+ "Văn thơ khẩu thiệt có hoài\n"
					+ "Hành lo bày kế đa mưu với người\n"
					+ "Tang khốc chẳng khỏi sầu ưu\n"
					+ "Mất đồ hao của lao đao giữ gìn\n"
					+ "Gặp ngườ quen lạ chớ tin\n"
					+ "Bạc tiền mượn hỏi chớ lầm mà nguy\n"
					+ " \n"
					+ "Sao Thủy Diệu còn được gọi là Thủy Thần (Thủy Tinh) là Phúc lộc tinh chủ bình an, giải trừ tai nạn, đi xa có lợi nhưng phụ nữ bất lợi về đường sông biển, ảnh hưởng vào các tháng 4 và tháng 8. Người mệnh Kim và Mộc hợp với sao này.\n"
					+ " \n"
					+ "Sao Thủy Diệu vốn là một phước lộc tinh nên năm được sao chiếu sẽ có nhiều niềm vui, tài lộc may mắn trong cuộc sống, công việc làm ăn buôn bán cũng hết sức thuận lợi.",
			"Hành niên mà gặp Kim Tinh,\n"
					+ "Muôn điều chẳng đặng thỏa tình việc chi.\n"
					+ "Trai sầu muộn chết có khi,\n"
					+ "Gái thì rất kỵ tai nguy không ngần.\n"
					+ "Quí nhơn thấy mặt vui mừng,\n"
					+ "Trong nhà lại đặng miệng ăn thêm người.\n"
					+ "Hôn nhân chớ khá dễ ngươi,\n"
					+ "Sợ e bụng dạ vướng thì bệnh nguy.\n"
					+ "Ra vào phòng việc bất kỳ,\n"
					+ "Tiểu nhơn mưu hại, ưu bi khá phòng.\n"
					+ " \n"
					+ "Thái Bạch còn gọi là Triều Dương tinh, Kim Đức tinh (Kim Tinh), sao này có kiết, có hung. Đàn ông hay lo rầu rồi đặng khá, có quí nhân giúp đỡ. Đàn bà hay tranh cãi, ngừa tiểu nhân.\n"
					+ " \n"
					+ "Kỵ tháng 5 và màu trắng, đàn bà nặng hơn. ",
			"Hành niên mà gặp Thái Dương,\n"
					+ "Đầu năm ắt đặng an khang tới cùng.\n"
					+ "Trai thời hoan hỉ trùng trùng,\n"
					+ "Gái e mắc phải nạn hung không chừng.\n"
					+ "Thái Dương ánh dọi trừng trừng,\n"
					+ "Không nơi nào chẳng sáng trưng rõ ràng.\n"
					+ "Đi xa tài lộc muôn vàn,\n"
					+ "Đại nhơn thấy mặt hân hoan vô ngần.\n"
					+ "Trong nhà thêm đặng miệng ăn,\n"
					+ "Hiệp hòa mọi sự, trở ngăn dứt rồi.\n"
					+ "Duy lo phận gái mà thôi,\n"
					+ "Chẳng như nam tử gặp hồi yên vui.\n"
					+ "Cúng sao khấn vái Kiến thiền,\n"
					+ "Ơn trên xuống phước khỏi phiền, khỏi lo.\n"
					+ " \n"
					+ "Sao Thái Dương là một Phúc tinh chủ về hưng vượng tài lộc, tăng thêm nhân khẩu (hôn nhân hoặc sinh con), có lợi cho nam hơn nữ. Thái Dương là sao chiếu mệnh phù trợ mạnh hơn cho những người sinh ban ngày, đặc biệt và lúc bình minh đến chính Ngọ, thời gian mặt trời còn thịnh quang.\n"
					+ " \n"
					+ "Nam giới gặp sao Thái dương chiếu mệnh thì làm ăn được phát đạt, thăng quan, tiến chức, gặp may mắn trong việc buôn bán, nhất là vào tháng 6 và tháng 10 là hai tháng Đại cát. Nữ giới gặp sao này chiếu mệnh thì có nhiều sự hân hoan, có bạn hữu giúp đỡ về tiền bạc, người đàn bà có thai cũng được bình an, đứa trẻ được khỏe mạnh, mỹ miều và duyên dáng.",
			"Đầu năm mà gặp Hỏa Tinh,\n"
					+ "Giữ theo lối cũ lành mình mới xong.\n"
					+ "Gái nhiều tai nạn bận lòng,\n"
					+ "Trai lo hình vạ khó mong thoát vòng. \n"
					+ "Hỏa Tinh nhiều nỗi long đong,\n"
					+ "Sợ e thương tích phạm trong thân mình.\n"
					+ "Đàn bà giữ lúc thai sinh,\n"
					+ "Sợ e mắc phải tai tinh chẳng hiền.\n"
					+ "Đàn ông vạ phạt hình khiên,\n"
					+ "Nhiều điều bất lợi bạc tiền tiêu tan.\n"
					+ "Trong nhà gia quyến chẳng an,\n"
					+ "Có nuôi lục súc phò toan vẹn toàn.\n"
					+ " \n"
					+ "Sao Vân Hán là một hung tinh (sao xấu), đàn ông phòng quan sự, đàn bà phòng sanh dưỡng. Về cơ bản thì sao Vân Hán cũng tương đối lành nên cũng không ảnh hưởng lớn đến công việc cũng như sức khỏe. Có điều nên chú ý đến các thời điểm kỵ như tháng 4 và tháng 8 âm lịch, nên nhường nhịn để tránh những thị phi rắc rối không cần thiết.",
			"Hành niên mà gặp Kế Đô,\n"
					+ "Liên miên tai nạn chẳng giờ nào không.\n"
					+ "Đàn bà khẩu thiệt khá phòng,\n"
					+ "Đàn ông may đặng thoát vòng tai ương.\n"
					+ "Đại nhơn thấy mặt chẳng thương,\n"
					+ "Ai nuôi mục đức thăng thường hay hao.\n"
					+ "Đàn bà khẩu thiệt thấp cao,\n"
					+ "Làm ăn xứ lạ, biềt bao lỗi tài.\n"
					+ "Bằng mà cứ ở nhà hoài,\n"
					+ "Nhiều điều ám muội khó rày biện phân.\n"
					+ " \n"
					+ "Sao Kế Đô là một hung tinh (sao xấu) đại kỵ với nữ nhiều hơn nam. Người gặp sao kế đô chiếu mệnh thì mưu sự thường gặp khó khăn, phòng thị phi, tai ương bất ngờ. Hạn của sao kế đô nặng nhất là vào tháng 3 và tháng 9.\n"
					+ " \n"
					+ "Năm bị sao chiếu thì đàn ông làm ăn bình thường, đi xa có tài lợi. Nữ nhân gặp Kế Đô trong năm thì nhân duyên rất thấp, thị phi lời nói nhiều, vận xấu xuất hiện.",
			"Hành niên mà gặp Thái Âm,\n"
					+ "Sự gì cũng đặng toại tâm xứng tình.\n"
					+ "Cầu danh cầu lợi cho mình,\n"
					+ "Đi xa mới đặng tiến trình vẻ vang.\n"
					+ "Dầu mà kiện cáo đến quan, "
					+ "Chắc là đặng lý, mọi đàng vẹn xong.\n"
					+ "Đàn ông hành động khởi công,\n"
					+ "Việc gì cũng đặng trong vòng hân hoan.\n"
					+ "Đàn bà tật ách chẳng mang,\n"
					+ "Nhứt là sanh sản bệnh mang ngặt nghèo.\n"
					+ " \n"
					+ "Sao Thái âm là một sao chiếu mệnh tốt, chủ về danh lợi lưỡng toàn. Nam giới gặp sao này chiếu mệnh thì được bạn bè giúp đỡ, nhất là về tiền bạc vì sao này còn gọi là Tài tinh. Nữ giới chưa lập gia đình có thể sẽ gặp được những cuộc tình duyên kỳ ngộ, nhưng nếu sinh đẻ thì không tốt lắm.\n"
					+ " \n"
					+ "Nhìn chung, khi được sao Thái âm chiếu mệnh thì mọi việc đều như ý, đem lại nhiều may mắn về tài lộc nhưng mang tính chất bất ngờ, thời vận nhiều đổi thay. Tháng 9 Âm Lịch sẽ gặp điều cát tường, nhưng tháng 11 Âm Lịch lại là tháng không tốt.",
			"Hành niên mà gặp Mộc Tinh,\n"
					+ "Đàn bà chẳng lợi giữ gìn tốn hao.\n"
					+ "Tuy là chút đỉnh đớn đau,\n"
					+ "Năm này tháng nọ việc nào cũng xuôi.\n"
					+ "Đàn ông con mắt đau rồi,\n"
					+ "Đàn bà bệnh máu lôi thôi có gì.\n"
					+ "Hôn nhân hòa hiệp tương nghi,\n"
					+ "Trong nhà già trẻ đều thì bình an.\n"
					+ " \n"
					+ "Sao Mộc Đức là cát tinh, cát vận. Người có tinh tú này tọa mệnh trong năm thì giống như đi qua sông mà gặp được thuyền, vạn sự tốt lành, như ý. Tuy nhiên, cũng không nên quá tự phụ, kiêu ngạo.\n"
					+ " \n"
					+ "Khi đang ở cát vận: May mắn trong công việc, có bạn bè mới, thăng quan tiến chức. Quý nhân trợ mệnh, hôn nhân hòa hợp. Tốt về mặt cưới hỏi, công việc bình an sinh tài sinh lợi. Người mệnh Kim hoặc mệnh Mộc gặp Mộc Đức Tinh thì sẽ gặp trở ngại ở đầu năm nhưng cuối năm lại thuận lợi, an toàn.\n"
					+ " \n"
					+ "Khi ở hung vận: Đề phòng thương tật ở mắt. Gia trạch gặp bất hòa nhưng mọi người trong nhà đều bình an, không có gì đáng ngại.\n"
					+ " \n"
					+ "Gặp Mộc Đức thì tháng Chạp là tháng tốt nhất trong năm với cả nam và nữ", }, {
			"Hành niên mà gặp Kế Đô,\n"
					+ "Liên miên tai nạn chẳng giờ nào không.\n"
					+ "Đàn bà khẩu thiệt khá phòng,\n"
					+ "Đàn ông may đặng thoát vòng tai ương.\n"
					+ "Đại nhơn thấy mặt chẳng thương,\n"
					+ "Ai nuôi mục đức thăng thường hay hao.\n"
					+ "Đàn bà khẩu thiệt thấp cao,\n"
					+ "Làm ăn xứ lạ, biềt bao lỗi tài.\n"
					+ "Bằng mà cứ ở nhà hoài,\n"
					+ "Nhiều điều ám muội khó rày biện phân.\n"
					+ " \n"
					+ "Sao Kế Đô là một hung tinh (sao xấu) đại kỵ với nữ nhiều hơn nam. Người gặp sao kế đô chiếu mệnh thì mưu sự thường gặp khó khăn, phòng thị phi, tai ương bất ngờ. Hạn của sao kế đô nặng nhất là vào tháng 3 và tháng 9.\n"
					+ " \n"
					+ "Năm bị sao chiếu thì đàn ông làm ăn bình thường, đi xa có tài lợi. Nữ nhân gặp Kế Đô trong năm thì nhân duyên rất thấp, thị phi lời nói nhiều, vận xấu xuất hiện.",
			"Đầu năm mà gặp Hỏa Tinh,\n"
					+ "Giữ theo lối cũ lành mình mới xong.\n"
					+ "Gái nhiều tai nạn bận lòng,\n"
					+ "Trai lo hình vạ khó mong thoát vòng. \n"
					+ "Hỏa Tinh nhiều nỗi long đong,\n"
					+ "Sợ e thương tích phạm trong thân mình.\n"
					+ "Đàn bà giữ lúc thai sinh,\n"
					+ "Sợ e mắc phải tai tinh chẳng hiền.\n"
					+ "Đàn ông vạ phạt hình khiên,\n"
					+ "Nhiều điều bất lợi bạc tiền tiêu tan.\n"
					+ "Trong nhà gia quyến chẳng an,\n"
					+ "Có nuôi lục súc phò toan vẹn toàn.\n"
					+ " \n"
					+ "Sao Vân Hán là một hung tinh (sao xấu), đàn ông phòng quan sự, đàn bà phòng sanh dưỡng. Về cơ bản thì sao Vân Hán cũng tương đối lành nên cũng không ảnh hưởng lớn đến công việc cũng như sức khỏe. Có điều nên chú ý đến các thời điểm kỵ như tháng 4 và tháng 8 âm lịch, nên nhường nhịn để tránh những thị phi rắc rối không cần thiết.",
			"Hành niên mà gặp Mộc Tinh,\n"
					+ "Đàn bà chẳng lợi giữ gìn tốn hao.\n"
					+ "Tuy là chút đỉnh đớn đau,\n"
					+ "Năm này tháng nọ việc nào cũng xuôi.\n"
					+ "Đàn ông con mắt đau rồi,\n"
					+ "Đàn bà bệnh máu lôi thôi có gì.\n"
					+ "Hôn nhân hòa hiệp tương nghi,\n"
					+ "Trong nhà già trẻ đều thì bình an.\n"
					+ " \n"
					+ "Sao Mộc Đức là cát tinh, cát vận. Người có tinh tú này tọa mệnh trong năm thì giống như đi qua sông mà gặp được thuyền, vạn sự tốt lành, như ý. Tuy nhiên, cũng không nên quá tự phụ, kiêu ngạo.\n"
					+ " \n"
					+ "Khi đang ở cát vận: May mắn trong công việc, có bạn bè mới, thăng quan tiến chức. Quý nhân trợ mệnh, hôn nhân hòa hợp. Tốt về mặt cưới hỏi, công việc bình an sinh tài sinh lợi. Người mệnh Kim hoặc mệnh Mộc gặp Mộc Đức Tinh thì sẽ gặp trở ngại ở đầu năm nhưng cuối năm lại thuận lợi, an toàn.\n"
					+ " \n"
					+ "Khi ở hung vận: Đề phòng thương tật ở mắt. Gia trạch gặp bất hòa nhưng mọi người trong nhà đều bình an, không có gì đáng ngại.\n"
					+ " \n"
					+ "Gặp Mộc Đức thì tháng Chạp là tháng tốt nhất trong năm với cả nam và nữ\n",
			"Hành niên mà gặp Thái Âm,\n"
					+ "Sự gì cũng đặng toại tâm xứng tình.\n"
					+ "Cầu danh cầu lợi cho mình,\n"
					+ "Đi xa mới đặng tiến trình vẻ vang.\n"
					+ "Dầu mà kiện cáo đến quan, "
					+ "Chắc là đặng lý, mọi đàng vẹn xong.\n"
					+ "Đàn ông hành động khởi công,\n"
					+ "Việc gì cũng đặng trong vòng hân hoan.\n"
					+ "Đàn bà tật ách chẳng mang,\n"
					+ "Nhứt là sanh sản bệnh mang ngặt nghèo.\n"
					+ " \n"
					+ "Sao Thái âm là một sao chiếu mệnh tốt, chủ về danh lợi lưỡng toàn. Nam giới gặp sao này chiếu mệnh thì được bạn bè giúp đỡ, nhất là về tiền bạc vì sao này còn gọi là Tài tinh. Nữ giới chưa lập gia đình có thể sẽ gặp được những cuộc tình duyên kỳ ngộ, nhưng nếu sinh đẻ thì không tốt lắm.\n"
					+ " \n"
					+ "Nhìn chung, khi được sao Thái âm chiếu mệnh thì mọi việc đều như ý, đem lại nhiều may mắn về tài lộc nhưng mang tính chất bất ngờ, thời vận nhiều đổi thay. Tháng 9 Âm Lịch sẽ gặp điều cát tường, nhưng tháng 11 Âm Lịch lại là tháng không tốt.",
			"Hành niên mà gặp Thổ Tinh,\n"
					+ "Việc quan sẽ có đến mình chẳng sai.\n"
					+ "Ra vô chẳng đặng hòa hài,\n"
					+ "Đề phòng kẻo mắc những loài tiểu nhơn.\n"
					+ "Năm này tai họa nhiều cơn,\n"
					+ "Trong nhà xào xáo thua hơn bất hòa.\n"
					+ "Đêm nằm mộng mị thấy ma,\n"
					+ "Súc loài chẳng lội ra xa bất thường.\n"
					+ " \n"
					+ "Nhìn chung, sao Thổ Tú là một trong những sao chiếu mệnh mang điều xấu, bởi thế nên nếu quý anh, chị trong năm gặp sao chiếu mệnh là Thổ Tú thì nên để ý những việc trong gia đình, tránh những xung đột mâu thuẫn không đáng có, nếu là công việc chăn nuôi thì nên cẩn trọng, nên tập trung ổn định tài sản, đề phòng tiểu nhân hãm hại.\n"
					+ " \n"
					+ "Mặc dù sao Thổ Tú là sao xấu nhưng lại rất hợp với những người mệnh Thổ vì thế nếu người nào thuộc mệnh Thổ thì quả thực cũng không đáng lo ngại lắm. Dẫu vậy, khi bị sao Thổ Tú chiếu mạng thì đều cần cẩn trọng hơn trong tháng 4 và tháng 8.",
			"Hành niên mà gặp La Hầu,\n"
					+ "Chắc là trăm việc lo rầu không an.\n"
					+ "Trai thì tai vạ đến quan,\n"
					+ "Gái thì nhiều nỗi gian nan buồn phiền.\n"
					+ "Trai phòng khẩu thiệt hình khiên,\n"
					+ "Sợ e con mắt nhiễm truyền bệnh đau.\n"
					+ "Gái lo bệnh huyết dàu dàu,\n"
					+ "Thai sanh đẻ quỉ, xiết bao hiểm nghèo.\n"
					+ " \n"
					+ "Sao La Hầu còn gọi là Khẩu thiệt tinh, là sao xấu ảnh hưởng nặng cho nam giới và người mệnh Kim, nữ giới thì ảnh hưởng nhẹ hơn. Người bị sao La Hầu chiếu mệnh thường gặp những trở ngại bất trắc, khẩu thiệt thị phi, miệng tiếng. Hạn sao này ảnh hưởng nhất vào các tháng Giêng và tháng 7.\n"
					+ " \n"
					+ "Cổ nhân có ghi: “La Hầu trực chiếu, nam nhân ưu sầu”, nên nam nhân gặp La Hầu cần hành sự, nói năng cẩn thận, tránh chuyện thị phi, kiện tụng.",
			"Hành niên mà gặp Thái Dương,\n"
					+ "Đầu năm ắt đặng an khang tới cùng.\n"
					+ "Trai thời hoan hỉ trùng trùng,\n"
					+ "Gái e mắc phải nạn hung không chừng.\n"
					+ "Thái Dương ánh dọi trừng trừng,\n"
					+ "Không nơi nào chẳng sáng trưng rõ ràng.\n"
					+ "Đi xa tài lộc muôn vàn,\n"
					+ "Đại nhơn thấy mặt hân hoan vô ngần.\n"
					+ "Trong nhà thêm đặng miệng ăn,\n"
					+ "Hiệp hòa mọi sự, trở ngăn dứt rồi.\n"
					+ "Duy lo phận gái mà thôi,\n"
					+ "Chẳng như nam tử gặp hồi yên vui.\n"
					+ "Cúng sao khấn vái Kiến thiền,\n"
					+ "Ơn trên xuống phước khỏi phiền, khỏi lo.\n"
					+ " \n"
					+ "Sao Thái Dương là một Phúc tinh chủ về hưng vượng tài lộc, tăng thêm nhân khẩu (hôn nhân hoặc sinh con), có lợi cho nam hơn nữ. Thái Dương là sao chiếu mệnh phù trợ mạnh hơn cho những người sinh ban ngày, đặc biệt và lúc bình minh đến chính Ngọ, thời gian mặt trời còn thịnh quang.\n"
					+ " \n"
					+ "Nam giới gặp sao Thái dương chiếu mệnh thì làm ăn được phát đạt, thăng quan, tiến chức, gặp may mắn trong việc buôn bán, nhất là vào tháng 6 và tháng 10 là hai tháng Đại cát. Nữ giới gặp sao này chiếu mệnh thì có nhiều sự hân hoan, có bạn hữu giúp đỡ về tiền bạc, người đàn bà có thai cũng được bình an, đứa trẻ được khỏe mạnh, mỹ miều và duyên dáng.",
			"Hành niên mà gặp Kim Tinh,\n"
					+ "Muôn điều chẳng đặng thỏa tình việc chi.\n"
					+ "Trai sầu muộn chết có khi,\n"
					+ "Gái thì rất kỵ tai nguy không ngần.\n"
					+ "Quí nhơn thấy mặt vui mừng,\n"
					+ "Trong nhà lại đặng miệng ăn thêm người.\n"
					+ "Hôn nhân chớ khá dễ ngươi,\n"
					+ "Sợ e bụng dạ vướng thì bệnh nguy.\n"
					+ "Ra vào phòng việc bất kỳ,\n"
					+ "Tiểu nhơn mưu hại, ưu bi khá phòng.\n"
					+ " \n"
					+ "Thái Bạch còn gọi là Triều Dương tinh, Kim Đức tinh (Kim Tinh), sao này có kiết, có hung. Đàn ông hay lo rầu rồi đặng khá, có quí nhân giúp đỡ. Đàn bà hay tranh cãi, ngừa tiểu nhân.\n"
					+ " \n"
					+ "Kỵ tháng 5 và màu trắng, đàn bà nặng hơn. ",
			"Thuỷ diệu thuộc về thuỷ tinh\n"
					+ "Trong năm nhịn nhục nhớ kiềm hiểm nguy\n"
					+ "Đạo tặc phản phúc có khi\n"
					+ "Huyền vũ chiếu mệnh lâm vào tà gian\n"
					+ "Nam nữ vận mệnh bất an\n"
					+ "Tháng Tư tháng Tám bị lụy trần ai\n"
					+ "Văn thơ khẩu thiệt có hoài\n"
					+ "Hành lo bày kế đa mưu với người\n"
					+ "Tang khốc chẳng khỏi sầu ưu\n"
					+ "Mất đồ hao của lao đao giữ gìn\n"
					+ "Gặp ngườ quen lạ chớ tin\n"
					+ "Bạc tiền mượn hỏi chớ lầm mà nguy\n" + " \n"
					+ "Sao Thủy Diệu còn được gọi là Thủy Thần (Thủy Tinh) là Phúc lộc tinh chủ bình an, giải trừ tai nạn, đi xa có lợi nhưng phụ nữ bất lợi về đường sông biển, ảnh hưởng vào các tháng 4 và tháng 8. Người mệnh Kim và Mộc hợp với sao này.\n" + " \n"
					+ "Sao Thủy Diệu vốn là một phước lộc tinh nên năm được sao chiếu sẽ có nhiều niềm vui, tài lộc may mắn trong cuộc sống, công việc làm ăn buôn bán cũng hết sức thuận lợi.", }, };

	/**
	 * Long-form texts for the limit result, one row per gender in the same order as saoTexts. Each
	 * row holds eight entries and is indexed by AlmanacTables.getPalaceIndex, so a usable index
	 * runs from 0 to 7. Both rows carry the same eight headings in a different order, so the same
	 * index names a different entry for each gender.
	 */
	private static final String[][] hanTexts = new String[][] {

			{ "Huỳnh Tuyền (đại hạn)\n" + " \n"
					+ "Cẩn thận giữ gìn sức khoẻ. Thường hay đau đầu, chóng mặt. Đi xa đề phòng sông nước.",
					"Tam Kheo (tiểu hạn)\n" + " \n"
							+ "Đề phòng đau chân tay. Tránh khiêu khích, nên nhẫn nhịn. Dễ gặp thương tích chân tay. Mọi chuyện cần nhường nhịn, tránh bị khiêu khích làm chuyện bất lợi.",
					"Ngũ Mộ (tiểu hạn)\n" + " \n"
							+ "Phòng hao tài mất của, bất an. Đề phòng hao mất tiền bạc, của cải. Cẩn trọng trong giao dịch hàng hóa, nên biết rõ nguồn gốc xuất xứ trước khi giao dịch.",
					"Thiên Tinh(tiểu hạn)\n" + " \n"
							+ "Cẩn thận trong việc cư xử hàng ngày, tránh chuyện thị phi. Đề phòng ngộ độc. Chuyện ăn uống nên cẩn thận, lựa chọn thực phẩm sạch sẽ và an toàn.",
					"Toán Tận (đại hạn)\n" + " \n"
							+ "Tại vạ đến thình lình, kỵ với đàn ông hơn. Hao tài, mất tiền. Cộng tác làm ăn phải rất cẩn thận. Phòng trộn cướp.",
					"Thiên La (tiểu hạn)\n" + " \n"
							+ "Tâm tư bất an, cần nhẫn nhịn chớ để chuyện bé xé ra to. Chuyện trong nhà cần nhường nhịn, biết lắng nghe, chia sẻ và có trách nhiệm giữa vợ và chồng.",
					"Địa Võng (tiểu hạn)\n" + " \n"
							+ "Có nhiều nỗi buồn lo, cẩn trọng trong lời ăn tiếng nói. Đi lại phải cẩn thận, nhất là đêm khuya, trời tối.",
					"Diêm Vương (tiểu hạn)\n" + " \n"
							+ "Làm ăn thuận lợi, vui vẻ nhưng phải chăm lo cho sức khỏe, tránh bệnh tật." },
			{ "Toán Tận (đại hạn)\n" + " \n"
					+ "Tại vạ đến thình lình, kỵ với đàn ông hơn. Hao tài, mất tiền. Cộng tác làm ăn phải rất cẩn thận. Phòng trộn cướp.",
					"Thiên Tinh(tiểu hạn)\n" + " \n"
							+ "Cẩn thận trong việc cư xử hàng ngày, tránh chuyện thị phi. Đề phòng ngộ độc. Chuyện ăn uống nên cẩn thận, lựa chọn thực phẩm sạch sẽ và an toàn.",
					"Ngũ Mộ (tiểu hạn)\n" + " \n"
							+ "Phòng hao tài mất của, bất an. Đề phòng hao mất tiền bạc, của cải. Cẩn trọng trong giao dịch hàng hóa, nên biết rõ nguồn gốc xuất xứ trước khi giao dịch.",
					"Tam Kheo (tiểu hạn)\n" + " \n"
							+ "Đề phòng đau chân tay. Tránh khiêu khích, nên nhẫn nhịn. Dễ gặp thương tích chân tay. Mọi chuyện cần nhường nhịn, tránh bị khiêu khích làm chuyện bất lợi.",
					"Huỳnh Tuyền (đại hạn)\n" + " \n"
							+ "Cẩn thận giữ gìn sức khoẻ. Thường hay đau đầu, chóng mặt. Đi xa đề phòng sông nước.",
					" Diêm Vương (tiểu hạn)\n" + " \n"
							+ "Kỵ với phụ nữ hơn, cẩn trọng nếu sinh nở. Làm ăn thuận lợi, vui vẻ nhưng phải chăm lo cho sức khỏe, tránh bệnh tật.",
					"Địa Võng (tiểu hạn)\n" + " \n"
							+ "Có nhiều nỗi buồn lo, cẩn trọng trong lời ăn tiếng nói. Đi lại phải cẩn thận, nhất là đêm khuya, trời tối.",
					"Thiên La (tiểu hạn)\n" + " \n"
							+ "Tâm tư bất an, cần nhẫn nhịn chớ để chuyện bé xé ra to. Chuyện trong nhà cần nhường nhịn, biết lắng nghe, chia sẻ và có trách nhiệm giữa vợ và chồng.", }, };

	/**
	 * Result views in the top block: gender label, the birth year's cycle name, and the lunar age.
	 */
	private TextView genderText;
	private TextView bornYearText;
	private TextView lunarYearOldText;
	/**
	 * Short results: the ruling star name and the limit name, both taken straight from
	 * AlmanacTables.
	 */
	private TextView saoChieuMangText;
	private TextView saoHanText;

	/**
	 * Long-form texts looked up from saoTexts and hanTexts, plus the element and destiny values
	 * from HumanYearDetails.
	 */
	private TextView binhSaoText;
	private TextView binhHanText;
	private TextView nguHanhText;
	private TextView menhText;

	/**
	 * Filled from HumanYearDetails for one view and from AlmanacTables.getBranchTriad for the
	 * other.
	 */
	private TextView batTrachText;
	private TextView tamTaiText;

	/**
	 * The prayer button is enabled only while a valid birth year and view year pair is shown.
	 */
	private Button vanKhanButton;
	/**
	 * Placeholder rows shown before the user has opened each picker; tapping one hides it and
	 * reveals the matching roll view.
	 */
	private View bornYearLayout;
	private View viewYearLayout;
	private View genderLayout;

	private ZVnDateRollView bornYearRoll;
	private ZVnDateRollView viewYearRoll;
	private ZSimpleRollView genderRoll;
	/**
	 * Labels loaded from R.array.gender and indexed directly by the gender value, so the array
	 * must have an entry at 0 and at 1.
	 */
	private String[] genderNames;

	private BannerAdController adsController;
	/**
	 * Each flag becomes true once its placeholder is tapped and never goes back to false. No
	 * results are computed until all three are true, even though the pickers already hold initial
	 * values from updateRolls.
	 */
	private volatile boolean genderPicked = false;
	private volatile boolean bornYearPicked = false;
	private volatile boolean viewYearPicked = false;

	/**
	 * Values last shown on screen, with -1 meaning nothing valid is shown. They serve both to skip
	 * repeated work and as the input for the prayer button.
	 */
	private int lastBornYear = -1;
	private int lastViewYear = -1;
	private int lastGender = -1;

	/**
	 * Central change handler, called by every picker listener and by each placeholder tap. It does
	 * nothing until all three pickers have been revealed.
	 */
	private void onPickerChanged() {
		if (genderPicked && viewYearPicked && bornYearPicked) {
			int gender = genderRoll.getCurrentInt();
			int viewYear = viewYearRoll.getYear();
			int bornYear = bornYearRoll.getYear();

			// Nothing is recomputed when the three values match what is already shown. This lets
			// the handler be called freely, for example by a placeholder tap that changes no
			// value.
			if (lastBornYear == bornYear && lastGender == gender
					&& lastViewYear == viewYear)
				return;
			// A born year after the viewed year has no valid age, so the results are blanked and
			// the prayer button is disabled. The last-shown values are reset to -1 in this
			// branch.
			if (bornYear > viewYear) {
				// Resetting the last values to -1 means that any later valid pick differs from
				// them, so the details are always redrawn when the user returns to a valid birth
				// year.
				clearResults();
				lastBornYear = -1;
				lastViewYear = -1;
				lastGender = -1;
			} else {
				// The last values are stored before updateRolls runs. If the rolls report a change
				// while being set, the handler then sees the same values and returns at the dedup
				// check.
				vanKhanButton.setEnabled(true);
				lastBornYear = bornYear;
				lastViewYear = viewYear;
				lastGender = gender;
				updateRolls(lastBornYear, lastViewYear, lastGender);
				// Example: birth year 1990, view year 2000, gender 0 gives a lunar age of 11
				// inside showDetails.
				showDetails(lastBornYear, lastViewYear, lastGender);
			}
		}
	}

	/**
	 * Puts the "---" placeholder in every result view and disables the prayer button. Runs at
	 * startup and whenever the birth year is after the view year.
	 */
	private void clearResults() {
		genderText.setText("---");
		bornYearText.setText("---");
		lunarYearOldText.setText("---");

		saoHanText.setText("---");
		menhText.setText("---");
		saoChieuMangText.setText("---");

		binhHanText.setText("---");
		binhSaoText.setText("---");
		nguHanhText.setText("---");

		batTrachText.setText("---");
		tamTaiText.setText("---");
		vanKhanButton.setEnabled(false);
	}

	/**
	 * Maps a ruling star name, as returned by AlmanacTables.getCelestialStar, to a page file name
	 * under the vankhan folder. The keys must match those returned names exactly, including the
	 * Vietnamese diacritics.
	 */
	private Map<String, String> vanKhanPages = new HashMap<>();

	/**
	 * Wires the views, sets the picker ranges and start values, and leaves every result on "---"
	 * until the user has revealed all three pickers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xem_sao);
		AnalyticsLogger.logScreen(Screen.XemSao);

		// Loaded before any listener can fire, because showDetails indexes this array with the
		// gender value.
		genderNames = getResources().getStringArray(R.array.gender);
		genderText = (TextView) findViewById(R.id.xem_sao_tv_gender);
		bornYearText = (TextView) findViewById(R.id.xem_sao_tv_born_year);
		lunarYearOldText = (TextView) findViewById(R.id.xem_sao_tv_lunar_year_old);

		saoChieuMangText = (TextView) findViewById(R.id.xem_sao_tv_sao_chieu_mang);
		saoHanText = (TextView) findViewById(R.id.xem_sao_tv_sao_han);

		binhSaoText = (TextView) findViewById(R.id.xem_sao_tv_binhsao);
		binhHanText = (TextView) findViewById(R.id.xem_sao_tv_binhhan);
		nguHanhText = (TextView) findViewById(R.id.xem_sao_tv_nguhanh);
		menhText = (TextView) findViewById(R.id.xem_sao_tv_menh);

		batTrachText = (TextView) findViewById(R.id.xem_sao_tv_battrach);
		tamTaiText = (TextView) findViewById(R.id.xem_sao_tv_tamtai);

		bornYearRoll = (ZVnDateRollView) findViewById(R.id.xem_sao_roll_born_year);
		// All three picker listeners ignore the values passed to them and call onPickerChanged,
		// which reads the current values back from the rolls.
		bornYearRoll.setChangedListener((year, month, day, type) -> onPickerChanged());
		viewYearRoll = (ZVnDateRollView) findViewById(R.id.xem_sao_roll_view_year);
		viewYearRoll.setChangedListener((year, month, day, type) -> onPickerChanged());
		genderRoll = (ZSimpleRollView) findViewById(R.id.xem_sao_roll_gender);
		genderRoll.setChangedListener(value -> onPickerChanged());
		// born year text view

		bornYearLayout = findViewById(R.id.xem_sao_layout_born_year_text);
		// Revealing the birth year picker marks it picked and calls the handler right away. If
		// this was the last of the three to be revealed, results for the preset values appear
		// without the user having to scroll.
		bornYearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public
			void
					onClick(View v) {
				if (null != bornYearRoll) {
					bornYearPicked = true;
					bornYearRoll.setVisibility(View.VISIBLE);
					bornYearLayout.setVisibility(View.GONE);
					onPickerChanged();
				}
			}
		});
		// Same reveal pattern as the birth year row, for the viewed year picker.
		viewYearLayout = findViewById(R.id.xem_sao_layout_view_year_text);
		viewYearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public
			void
					onClick(View v) {
				if (null != viewYearRoll) {
					viewYearPicked = true;
					viewYearRoll.setVisibility(View.VISIBLE);
					viewYearLayout.setVisibility(View.GONE);
					onPickerChanged();
				}
			}
		});
		// Same reveal pattern for the gender picker.
		genderLayout = findViewById(R.id.xem_sao_layout_gender_text);
		genderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public
			void
					onClick(View v) {
				if (null != genderRoll) {
					genderPicked = true;
					genderRoll.setVisibility(View.VISIBLE);
					genderLayout.setVisibility(View.GONE);
					onPickerChanged();
				}
			}
		});
		// Nine star names, each paired with its prayer page. The lookup in the button handler
		// relies on these names.
		vanKhanPages.put("Kế Đô", "vankhan_cungsao_kedo.html");
		vanKhanPages.put("La Hầu", "vankhan_cungsao_lahau.html");
		vanKhanPages.put("Mộc Đức", "vankhan_cungsao_mocduc.html");
		vanKhanPages.put("Thái Âm", "vankhan_cungsao_thaiam.html");
		vanKhanPages.put("Thái Bạch", "vankhan_cungsao_thaibach.html");
		vanKhanPages.put("Thái Dương", "vankhan_cungsao_thaiduong.html");
		vanKhanPages.put("Thủy Diệu", "vankhan_cungsao_thuydieu.html");
		vanKhanPages.put("Vân Hán", "vankhan_cungsao_vanhan.html");
		vanKhanPages.put("Thổ Tú", "vankhan_cungsao_thotu.html");
		vanKhanButton = (Button) findViewById(R.id.xem_sao_bt_van_khan);
		// Disabled at start; onPickerChanged enables it only after a valid pair of years has been
		// shown, and clearResults disables it again.
		vanKhanButton.setEnabled(false);
		vanKhanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public
			void
					onClick(View v) {
				// Recomputes the star from the stored values using the same inclusive age formula
				// as showDetails. Example: lastViewYear 2000 and lastBornYear 1990 give age 11.
				String star = AlmanacTables.getCelestialStar(lastViewYear
						- lastBornYear + 1, lastGender);
				// "---" is AlmanacTables' result when there is no star for this input, so no page
				// is opened.
				if ("---".equals(star))
					return;
				String url = vanKhanPages.get(star);
				Intent vanKhanView = new Intent(XemSaoActivity.this,
						LocalWebViewActivity.class);
				// The page path is relative to the vankhan folder and goes to LocalWebViewActivity
				// under the "html_url" extra, with a fixed title under "title".
				vanKhanView.putExtra("html_url",
						"vankhan/" + url);
				vanKhanView.putExtra("title",
						"Văn khấn");
				startActivity(vanKhanView);
			}
		});
		// init values
		Calendar cal = Calendar.getInstance();
		// The birth year roll reaches back 85 years from the current year. The view year roll runs
		// from the current year to ten years ahead.
		final int currentYear = cal.get(Calendar.YEAR);
		final int oldestYear = currentYear - 85;

		bornYearRoll.setYearOldest(oldestYear);

		viewYearRoll.setYearOldest(currentYear);
		viewYearRoll.setYearLimited(currentYear + 10);
		
		// Init view
		clearResults();

		// Presets the pickers to birth year 1990, or the oldest allowed year if that is later,
		// with the current year as the view year and male as the gender. Nothing is shown yet
		// because no picked flag is set.
		updateRolls(Math.max(1990, oldestYear), currentYear, HumanYearDetails.Sex.MALE.value);

		adsController = AdManager.getInstance().createBanner(this,
				(RelativeLayout) findViewById(R.id.xem_sao_ads_frame));

	}

	/**
	 * Stops the banner controller created in onCreate before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		if (null != adsController)
			adsController.onStop();
		super.onDestroy();
	}

	/**
	 * Back handling always routes through exitActivitySafely and returns false.
	 */
	@Override
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		exitActivitySafely();
		return false;
	}

	/**
	 * Fills every result view for one valid input. HumanYearDetails.describeLuck takes the
	 * position in the 60-year cycle counted from 1924: 1924 gives 0 and 1990 gives 66 % 60 = 6.
	 * Java's % keeps the sign, so a birth year before 1924 gives a negative index. When
	 * describeLuck returns null, the method returns before touching any view, and the previous
	 * text stays.
	 */
	private void showDetails(int bornYear, int viewYear, int gender) {
		HumanYearDetails luck = HumanYearDetails
				.describeLuck((bornYear - 1924) % 60);
		if (null == luck)
			return;

		// The year and sex are written onto the returned details object before its fields are read
		// below.
		luck.year = "" + bornYear;
		luck.setSex(HumanYearDetails.Sex.fromValue(gender));

		// Lunar age counts the birth year as age 1, so birth year equal to view year gives 1.
		int lunarYearOld = viewYear - bornYear + 1;

		genderText.setText("" + genderNames[gender]);
		bornYearText.setText("" + luck.canChi);
		lunarYearOldText.setText("" + lunarYearOld);

		// The bat trach view shows yearCycleName for gender 0 and yearCycleElement for any other
		// gender.
		batTrachText.setText(""
				+ (gender == 0 ? luck.yearCycleName : luck.yearCycleElement));
		nguHanhText.setText("" + luck.element);
		menhText.setText("" + luck.napAm);

		saoChieuMangText.setText(AlmanacTables.getCelestialStar(lunarYearOld,
				gender));
		saoHanText.setText(AlmanacTables
				.getDayStar(lunarYearOld, gender));

		// These long texts fall back to "---" when the age has no table position; see getBinhSao
		// and getBinhHan.
		binhSaoText.setText(getBinhSao(lunarYearOld, gender));
		binhHanText.setText(getBinhHan(lunarYearOld, gender));
		// Uses the first three entries of the returned array, so it must hold at least three
		// names.
		String[] tamTai = AlmanacTables.getBranchTriad(bornYear);
		tamTaiText.setText(tamTai[0] + " - " + tamTai[1] + " - " + tamTai[2]);
	}

	/**
	 * Moves the pickers to the given values. Only the year matters here, so month and day are
	 * passed as 0. Each date roll gets both selectDate and setSelectedDate with the same year.
	 */
	private void updateRolls(final int bornYear, final int viewYear,
			final int gender) {
		bornYearRoll.selectDate(bornYear, 0, 0, 0);
		bornYearRoll.setSelectedDate(bornYear, 0, 0);

		viewYearRoll.selectDate(viewYear, 0, 0, 0);
		viewYearRoll.setSelectedDate(viewYear, 0, 0);

		// The gender value is used as the selection index for both arguments, so it must be a
		// valid row of the gender roll.
		genderRoll.setSelection(gender, gender);
	}

	/**
	 * Looks up the long limit text: AlmanacTables gives the position for the lunar age, and the
	 * gender picks the hanTexts row. A position of -1 or a gender outside 0..1 returns "---"
	 * instead of indexing the table.
	 */
	private String getBinhHan(int lunarOld, int gender) {
		int position = AlmanacTables.getPalaceIndex(lunarOld);
		if (position == -1 || gender > 1 || gender < 0)
			return "---";
		return hanTexts[gender][position];
	}

	/**
	 * Same as getBinhHan, but uses getDayIndex and the nine-entry saoTexts rows, so a usable
	 * position runs from 0 to 8.
	 */
	private String getBinhSao(int lunarOld, int gender) {
		int position = AlmanacTables.getDayIndex(lunarOld);
		if (position == -1 || gender > 1 || gender < 0)
			return "---";
		return saoTexts[gender][position];
	}
	/**
	 * Fixed key returned to BaseActivity to identify this screen.
	 */
	@Override
	protected String getMissionKey() {
		return "com.valteno.app.lichvannien.mission.XemSaoGiaiHan";
	}

}
